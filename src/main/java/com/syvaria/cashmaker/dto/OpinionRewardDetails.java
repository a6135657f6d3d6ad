/*
 * Plain bean holding one integer coin amount for leaving an opinion, with a getter and setter.
 */
package com.syvaria.cashmaker.dto;

public class OpinionRewardDetails {

    private int coinsForOpinion;

    public int getCoinsForOpinion() {
        return coinsForOpinion;
    }

    public void setCoinsForOpinion(int coinsForOpinion) {
        this.coinsForOpinion = coinsForOpinion;
    }
}

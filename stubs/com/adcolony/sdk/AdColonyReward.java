/*
 * Stand-in for an AdColony reward (see AdColony).
 */
package com.adcolony.sdk;

public class AdColonyReward {

    private final int rewardAmount;

    AdColonyReward(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public boolean success() {
        return true;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}

/*
 * Stand-in for a filled AdColony video (see AdColony): show plays it to the end and rewards.
 */
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private final AdColonyRewardListener rewardListener;
    private final int rewardAmount;

    AdColonyInterstitial(AdColonyRewardListener rewardListener, int rewardAmount) {
        this.rewardListener = rewardListener;
        this.rewardAmount = rewardAmount;
    }

    public boolean show() {
        rewardListener.onReward(new AdColonyReward(rewardAmount));
        return true;
    }
}

/*
 * Stand-in for the AdColony video SDK, which is not rebuilt here: only the members the app calls.
 * A requested video fills while the stand-in holds a reward (rewardAmount, none until its caller,
 * a test or the start, sets it); showing the video hands that reward to the reward listener.
 */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {

    public static int rewardAmount;
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions appOptions, String appId, String... zoneIds) {
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions adOptions) {
        if (rewardAmount > 0) {
            listener.onRequestFilled(new AdColonyInterstitial(rewardListener, rewardAmount));
        } else {
            listener.onRequestNotFilled(new AdColonyZone());
        }
        return true;
    }
}

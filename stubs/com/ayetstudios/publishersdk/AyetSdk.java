/*
 * Stand-in for the ayeT-Studios publisher SDK, which is not rebuilt here: only the members the app
 * calls. init succeeds at once. The coins the network credits on the next offer wall or video are
 * what the stand-in holds (pendingCoins, none until its caller, a test or the start, sets them):
 * the wall then reports a changed balance, and a video fills and completes with them.
 */
package com.ayetstudios.publishersdk;

import android.app.Activity;
import android.app.Application;

import com.ayetstudios.publishersdk.interfaces.RewardedVideoCallbackHandler;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public class AyetSdk {

    public static int pendingCoins;
    private static UserBalanceCallback userBalanceCallback;

    public static void init(Application application, String externalIdentifier, UserBalanceCallback callback) {
        userBalanceCallback = callback;
        callback.userBalanceInitialized(new SdkUserBalance());
    }

    public static boolean isInitialized() {
        return userBalanceCallback != null;
    }

    public static void showOfferwall(Application application) {
        if (pendingCoins > 0) {
            pendingCoins = 0;
            userBalanceCallback.userBalanceChanged(new SdkUserBalance());
        }
    }

    public static void showVideoAd(Activity activity, int placement, RewardedVideoCallbackHandler handler) {
        if (pendingCoins > 0) {
            int coins = pendingCoins;
            pendingCoins = 0;
            handler.willBeShown();
            handler.completed(coins);
            handler.finished();
        } else {
            handler.nofill();
        }
    }
}

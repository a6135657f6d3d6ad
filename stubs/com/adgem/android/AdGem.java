/*
 * Stand-in for the AdGem SDK, which is not rebuilt here: only the members the app calls. The offer
 * wall shows and closes at once; the reward it hands to the callbacks on the way is what the
 * stand-in holds (pendingReward, none until its caller, a test or the start, sets it), once.
 */
package com.adgem.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdGem {

    private static final AdGem instance = new AdGem();

    public int pendingReward;
    private final List<OfferWallCallback> callbacks = new ArrayList<>();

    public static AdGem get() {
        return instance;
    }

    public void registerOfferWallCallback(OfferWallCallback callback) {
        callbacks.add(callback);
    }

    public void setPlayerMetaData(PlayerMetadata playerMetadata) {
    }

    public void showOfferWall(Context context) {
        int reward = pendingReward;
        pendingReward = 0;
        for (OfferWallCallback callback : callbacks) {
            if (reward > 0) {
                callback.onOfferWallReward(reward);
            }
            callback.onOfferWallClosed();
        }
    }
}

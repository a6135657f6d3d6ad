/*
 * Stand-in for AdGem's offer wall callback (see AdGem).
 */
package com.adgem.android;

public interface OfferWallCallback {
    void onOfferWallReward(int amount);

    void onOfferWallClosed();
}

/*
 * Stand-in for ayeT-Studios' video callback (see com.ayetstudios.publishersdk.AyetSdk).
 */
package com.ayetstudios.publishersdk.interfaces;

public interface RewardedVideoCallbackHandler {
    void finished();

    void willBeShown();

    void nofill();

    void aborted();

    void completed(int rewardedCoins);
}

/*
 * Stand-in for an AdGate Media listener (see com.adgatemedia.sdk.classes.AdGateMedia).
 */
package com.adgatemedia.sdk.network;

public interface OnOfferWallLoadSuccess {
    void onOfferWallLoadSuccess();
}

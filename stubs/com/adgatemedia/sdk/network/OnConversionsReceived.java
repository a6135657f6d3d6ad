/*
 * Stand-in for an AdGate Media listener (see com.adgatemedia.sdk.classes.AdGateMedia).
 */
package com.adgatemedia.sdk.network;

import com.adgatemedia.sdk.model.Conversion;

import java.util.List;

public interface OnConversionsReceived {
    void onSuccess(List<Conversion> conversions);

    void onError(String error);
}

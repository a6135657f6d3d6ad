/*
 * Stand-in for the AdGate Media SDK, which is not rebuilt here: only the members the app calls.
 * The offer wall loads, shows and closes at once. The conversions the network has recorded and
 * the video to fill are what the stand-in holds, none until its caller (a test, the start) adds
 * them; each conversion is reported once.
 */
package com.adgatemedia.sdk.classes;

import android.app.Activity;
import android.content.Context;

import com.adgatemedia.sdk.model.Conversion;
import com.adgatemedia.sdk.network.OnConversionsReceived;
import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.adgatemedia.sdk.network.OnVideoLoadFailed;
import com.adgatemedia.sdk.network.OnVideoLoadSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdGateMedia {

    private static final AdGateMedia instance = new AdGateMedia();

    public final List<Conversion> conversions = new ArrayList<>();
    public boolean videoAvailable;

    public static AdGateMedia getInstance() {
        return instance;
    }

    public void loadOfferWall(Context context, String wallCode, String userId, HashMap<String, String> subIds,
                              OnOfferWallLoadSuccess onSuccess, OnOfferWallLoadFailed onFailed) {
        onSuccess.onOfferWallLoadSuccess();
    }

    public void showOfferWall(Context context, OnOfferWallClosed onClosed) {
        onClosed.onOfferWallClosed();
    }

    public void getConversions(Context context, String wallCode, String userId, HashMap<String, String> subIds,
                               OnConversionsReceived onReceived) {
        List<Conversion> received = new ArrayList<>(conversions);
        conversions.clear();
        onReceived.onSuccess(received);
    }

    public void loadVideo(Activity activity, HashMap<String, String> subIds, String videoCode, String userId,
                          OnVideoLoadFailed onFailed, OnVideoLoadSuccess onSuccess) {
        if (videoAvailable) {
            onSuccess.onVideoLoadSuccess();
        } else {
            onFailed.onVideoLoadFailed("No video to show");
        }
    }

    public void showVideo(Activity activity, OnVideoClosed onClosed, Object onFailed) {
        videoAvailable = false;
        onClosed.onVideoWatchedAndClosed();
    }

    public interface OnOfferWallClosed {
        void onOfferWallClosed();
    }

    public interface OnVideoClosed {
        void onVideoWatchedAndClosed();
    }
}

/*
 * Device-level helpers: a connectivity check that either shows a toast or also finishes the
 * caller, opening the app's own store page, and a per-installation id kept in SharedDataManager.
 */
package com.syvaria.cashmaker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;

import java.util.UUID;

public class DeviceServiceUtils {

    public static boolean isInternetEnableNotifyIfNot(Activity activity) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. A network that exists but is not
        // yet connected also fails the check and shows noInternetConnection.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        Toast.makeText(activity, R.string.noInternetConnection, Toast.LENGTH_LONG).show();
        return false;
    }

    public static boolean isInternetEnableCloseActivityIfNot(Activity activity) {
        if (isInternetEnableNotifyIfNot(activity)) {
            return true;
        }
        // The toast has already been shown by the check above; the caller is finished only when
        // that check fails, which is how ExchangeActivity closes when offline in the tests.
        activity.finish();
        return false;
    }

    public static void openPlayStore(Activity activity) {
        String appPackageName = activity.getPackageName();
        try {
            // Tries the store app through the market scheme first. If no activity handles that,
            // the same package id opens the store web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Made once and kept, so every account created on this installation names the same device.
     */
    public static String generateTemporaryDeviceId() {
        // The first call stores a random UUID under TEMPORARY_DEVICE_ID; every later call returns
        // that stored value.
        String deviceId = SharedDataManager.getInstance().getValue(DataKey.TEMPORARY_DEVICE_ID);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            SharedDataManager.getInstance().storeData(DataKey.TEMPORARY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}

/*
 * Looks for an active VPN by scanning the device's network interfaces by name, and shows a fixed
 * alert when the caller asks.
 */
package com.syvaria.cashmaker.managers.https;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvaria.cashmaker.R;

import java.net.NetworkInterface;
import java.util.Collections;

public class VPNVerifier {

    /**
     * A VPN on Android runs through a tun or ppp interface that is up.
     */
    public static boolean isVPNUsing() {
        // Any exception while listing or inspecting the interfaces ends the loop, and the method
        // returns false.
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // An interface counts only while it is up, so a tun0 that is down is ignored; the
                // first match returns true.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void showVPNAlert(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.vpnDetected)
                .setMessage(R.string.vpnDetectedDescription)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}

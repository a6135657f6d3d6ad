/*
 * Stand-in for the AdScend Media offers screen, which is not rebuilt here: an empty screen that
 * the app starts through getIntentForOfferWall.
 */
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OffersActivity extends Activity {

    public static Intent getIntentForOfferWall(Context context, String publisherId, String adwallId, String subId) {
        return new Intent(context, OffersActivity.class);
    }
}

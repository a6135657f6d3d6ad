/*
 * Launches the AdScend Media offer wall activity for the signed-in Firebase user, with the
 * publisher and wall ids, and asks for its result under
 * WebOfferWallActivity.WEB_OFFER_WALL_RESULT, the same request code the web offer walls use.
 */
package com.syvaria.cashmaker.ads.managers;

import android.app.Activity;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.ads.activites.WebOfferWallActivity;

public class AdScendMediaManager {

    private static String publisherId = "YOUR_PUBLISHER_ID";
    private static String adwallId = "YOUR_ADWALL_ID";

    public static void openOfferWall(Activity activity) {
        activity.startActivityForResult(OffersActivity.getIntentForOfferWall(activity, publisherId,
                adwallId, FirebaseAuth.getInstance().getUid()), WebOfferWallActivity.WEB_OFFER_WALL_RESULT);
    }
}

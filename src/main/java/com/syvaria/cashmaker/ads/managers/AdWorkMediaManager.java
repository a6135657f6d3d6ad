/*
 * Opens a web offer wall inside WebOfferWallActivity, passing a URL that ends with the user's
 * Firebase uid, and asks for the result under WEB_OFFER_WALL_RESULT.
 */
package com.syvaria.cashmaker.ads.managers;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.ads.activites.WebOfferWallActivity;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

public class AdWorkMediaManager {
    public static final String OFFER_WALL_URL = "https://lockwall.xyz/wall/YOUR_WALL_ID?sid=";

    public static void openOfferWall(Activity activity) {
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);

        Intent i = new Intent(activity, WebOfferWallActivity.class);
        // The uid is appended directly after the sid parameter; a null uid would be concatenated
        // as the text null.
        i.putExtra(DataKey.OFFER_WALL_URL.toString(), OFFER_WALL_URL + FirebaseAuth.getInstance().getUid());
        activity.startActivityForResult(i, WebOfferWallActivity.WEB_OFFER_WALL_RESULT);

        ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
    }
}

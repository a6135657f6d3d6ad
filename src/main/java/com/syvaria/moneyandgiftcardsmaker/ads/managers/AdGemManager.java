/*
 * Shows the AdGem offer wall tagged with the current Firebase user id, and refreshes the user's
 * points whenever the wall reports a reward or closes. The static block registers one callback
 * when the class loads, and that callback reads the activity saved by the latest openOfferWall
 * call.
 */
package com.syvaria.moneyandgiftcardsmaker.ads.managers;

import android.app.Activity;

import com.adgem.android.AdGem;
import com.adgem.android.OfferWallCallback;
import com.adgem.android.PlayerMetadata;
import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.managers.UserManager;

import java.util.Date;

public class AdGemManager {
    private static AdGem adGem;
    private static Activity activity;

    static {
        adGem = AdGem.get();
        adGem.registerOfferWallCallback(new Callback());
    }

    public static void openOfferWall(Activity activity) {
        AdGemManager.activity = activity;
        // createdAt is the time of this call as given by Date.toString().
        PlayerMetadata playerMetadata = new PlayerMetadata.Builder()
                .id(FirebaseAuth.getInstance().getUid())
                .createdAt(new Date().toString())
                .build();

        adGem.setPlayerMetaData(playerMetadata);
        adGem.showOfferWall(AdGemManager.activity);
    }

    private static class Callback implements OfferWallCallback {

        @Override
        public void onOfferWallReward(int amount) {
            UserManager.refreshUserDataWithNewPointsNotification(activity);
        }

        @Override
        public void onOfferWallClosed() {
            UserManager.refreshUserDataWithNewPointsNotification(activity);
        }
    }
}

/*
 * Gates a rewarded AdColony interstitial behind a server check. openAdVideo asks the backend,
 * through the Retrofit client, whether the signed-in Firebase user may watch another video, and
 * only an HTTP 200 answer leads to openVideo. openVideo configures the SDK with the user's id,
 * registers a reward listener that credits coins through CoinsManager, and requests an
 * interstitial for the zone. The progress bar shown at its start is hidden once the request is
 * filled or not filled. Any other status code shows a non-cancelable limit dialog, and a network
 * failure shows a no-video toast.
 */
package com.syvaria.cashmaker.ads.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.managers.CoinsManager;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdColonyManager {

    private static final String AD_COLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String AD_COLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

    public static void openAdVideo(final Activity activity) {
        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        // The Firebase uid identifies the user to the server; enqueue sends the request
        // asynchronously, so the callbacks below run after openAdVideo has returned.
        Call call = serverQuery.checkIfUserViewedAdColonyVideo(FirebaseAuth.getInstance().getUid());

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 counts as permission; every other code, server errors included,
                // is shown to the user as the video limit being exceeded.
                if (response.code() == 200) {
                    openVideo(activity);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setTitle(R.string.limitVideoExceeded);
                    alertDialog.setMessage(R.string.limitVideoExceededDescription);
                    alertDialog.setCancelable(false);
                    // The OK handler is empty, so clicking it only closes the dialog, which is the
                    // only way out because it is not cancelable.
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // onFailure covers transport errors such as a missing connection; HTTP error codes
                // arrive in onResponse instead.
                t.printStackTrace();
                Toast.makeText(activity, R.string.noVideoAvailable, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void openVideo(final Activity activity) {
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);

        // Set optional user metadata via the AdColonyAppOptions object before configure()
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        appOptions.setUserID(FirebaseAuth.getInstance().getUid());

        // The same zone id is passed here and to requestInterstitial, so the request targets a
        // zone the SDK was configured with.
        AdColony.configure(activity, appOptions, AD_COLONY_APP_ID, AD_COLONY_ZONE_ID);

        AdColonyRewardListener onRewardListener = new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                // Coins are added only for a successful reward, by the amount the reward carries;
                // a failed reward credits nothing.
                if (reward.success()) {
                    CoinsManager.addCoins(activity, reward.getRewardAmount());
                }
            }
        };

        final AdColonyInterstitialListener onRequestFilledListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // The ad is shown as soon as it is filled, and then the spinner shown at the start
                // of openVideo is removed.
                ad.show();
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                Toast.makeText(activity, R.string.noVideoAvailable, Toast.LENGTH_LONG).show();
            }
        };

        AdColonyAdOptions adOptions = new AdColonyAdOptions();
        // The reward listener is registered before the request is made, so it is already in place
        // when the shown ad grants its reward.
        AdColony.setRewardListener(onRewardListener);
        AdColony.requestInterstitial(AD_COLONY_ZONE_ID, onRequestFilledListener, adOptions);
    }
}

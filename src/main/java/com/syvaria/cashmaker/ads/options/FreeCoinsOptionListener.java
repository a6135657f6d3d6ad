/*
 * Handles taps on free-coins list rows and tracks the app-opinion reward flow. onClick reads the
 * row's holder tag, requires an internet connection and no VPN, then switches on the option type
 * to open an ad network's screen, start surveys, open the referral screen or open the Play Store.
 * openPlayStore records when the store was opened. A later call to verifyIfUserLeftOpinion uses
 * that time to decide whether to report the opinion to the server. The activity is shared by all
 * paths for toasts, intents and ad managers.
 */
package com.syvaria.cashmaker.ads.options;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.activites.ReferralCodeActivity;
import com.syvaria.cashmaker.ads.managers.AdColonyManager;
import com.syvaria.cashmaker.ads.managers.AdGateMediaManager;
import com.syvaria.cashmaker.ads.managers.AdScendMediaManager;
import com.syvaria.cashmaker.ads.managers.AdWorkMediaManager;
import com.syvaria.cashmaker.ads.managers.AyetStudiosManager;
import com.syvaria.cashmaker.ads.managers.PollFishManager;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.managers.https.VPNVerifier;
import com.syvaria.cashmaker.utils.DeviceServiceUtils;
import com.syvaria.moneyandgiftcardsmaker.ads.managers.AdGemManager;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreeCoinsOptionListener implements View.OnClickListener {

    private Activity activity;
    /**
     * Set once the opinion request has been sent, so one listener instance sends it at most once,
     * even if the request then fails.
     */
    private boolean userLeftTheOpinion = false;
    /**
     * Time in milliseconds when openPlayStore last opened the store; zero means it was never
     * opened through this listener.
     */
    private long leaveOpinionTimer = 0;
    /**
     * Minimum time away, 5000 ms, before a return counts as having left an opinion.
     */
    private final long CHECK_TIME_THRESHOLD_TO_APPROVE_OPINION = 5 * 1000;

    public FreeCoinsOptionListener(Activity activity) {
        this.activity = activity;
    }


    /**
     * Views without a RowBeanHolder tag are ignored. Types with no case here do nothing after the
     * connection and VPN checks.
     */
    @Override
    public void onClick(View v) {
        FreeCoinsOption freeCoinsOption;
        Object tagO = v.getTag();
        if (tagO instanceof FreeCoinsOptionsListViewAdapter.RowBeanHolder) {
            // The helper returns false when there is no connection, and then the click ends
            // without any action.
            if (!DeviceServiceUtils.isInternetEnableNotifyIfNot(activity)) {
                return;
            }
            if (VPNVerifier.isVPNUsing()) {
                VPNVerifier.showVPNAlert(activity);
                return;
            }
            FreeCoinsOptionsListViewAdapter.RowBeanHolder tag = (FreeCoinsOptionsListViewAdapter.RowBeanHolder) tagO;
            freeCoinsOption = tag.freeCoinsOption;

            switch (freeCoinsOption.type) {
                case AD_COLONY_VIDEO:
                    AdColonyManager.openAdVideo(activity);
                    break;
                case AYET_STUDIOS_OFFER_WALL:
                    AyetStudiosManager.openOfferWall(activity);
                    break;
                case AD_GEM_OFFER_WALL:
                    AdGemManager.openOfferWall(activity);
                    break;
                case AD_WORK_OFFER_WALL:
                    AdWorkMediaManager.openOfferWall(activity);
                    break;
                case AD_GATE_OFFER_WALL:
                    AdGateMediaManager.openOfferWall(activity);
                    break;
                case AD_GATE_VIDEO_AD:
                    AyetStudiosManager.showVideoAd(activity);
                    break;
                case AD_SCEND_MEDIA_OFFER_WALL:
                    AdScendMediaManager.openOfferWall(activity);
                    break;
                // Surveys are started by initialising the PollFish manager with the activity.
                case POLLFISH_SURVEYS:
                    PollFishManager.init(activity);
                    break;
                case INVITE_FRIENDS:
                    Intent invitationIntent = new Intent(activity, ReferralCodeActivity.class);
                    activity.startActivity(invitationIntent);
                    break;
                case APP_OPINION:
                    openPlayStore();
                    break;


            }

        }


    }

    /**
     * Any stored LEAVE_OPINION value, whatever its content, blocks a second visit. Otherwise the
     * timer starts before the store opens, so verifyIfUserLeftOpinion can measure the time away.
     */
    private void openPlayStore() {
        Object alreadyLeftOpinion =
                SharedDataManager.getInstance().getValue(DataKey.LEAVE_OPINION);
        if (alreadyLeftOpinion != null) {
            Toast.makeText(activity, R.string.alreadyLeftOpinion, Toast.LENGTH_LONG).show();
            return;
        }
        leaveOpinionTimer = System.currentTimeMillis();
        DeviceServiceUtils.openPlayStore(activity);
    }

    /**
     * Returns true only on the first call made more than 5000 ms after openPlayStore. For example,
     * with the store opened at t, a call at t+3000 returns false, a call at t+6000 sends the
     * request and returns true, and any later call returns false. The true result only means the
     * request was queued; the server's answer arrives later in the callback.
     */
    public boolean verifyIfUserLeftOpinion() {
        // Without a recorded store visit there is nothing to verify.
        if (leaveOpinionTimer == 0) {
            return false;
        }
        if (System.currentTimeMillis() - leaveOpinionTimer > CHECK_TIME_THRESHOLD_TO_APPROVE_OPINION) {
            if (!userLeftTheOpinion) {
                userLeftTheOpinion = true;
                ServerQuery service =
                        EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
                // The request is keyed by the current Firebase user id and runs asynchronously
                // through the shared Retrofit client.
                service.leaveOpinion(FirebaseAuth.getInstance().getUid()).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only a 200 stores the flag that openPlayStore checks. A 500 is treated
                        // as an opinion the server already recorded, and any other code is
                        // ignored.
                        if (response.code() == HttpsURLConnection.HTTP_OK) {
                            SharedDataManager.getInstance().storeData(DataKey.LEAVE_OPINION,
                                    "true");
                        } else if (response.code() == HttpsURLConnection.HTTP_INTERNAL_ERROR) {
                            Toast.makeText(activity, R.string.youHaveLeftTheOpinionAlready, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Network failure only shows a toast. The sent flag stays set, so this
                        // instance will not retry.
                        Toast.makeText(activity, R.string.someProblemOccurred, Toast.LENGTH_LONG)
                                .show();
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the AdGate manager to process completed tasks for this activity.
     */
    public void checkIfSomeRewardsAreFrozen() {
        AdGateMediaManager.processCompletedTasks(activity);
    }
}

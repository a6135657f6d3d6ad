/*
 * Opens the ayeT-Studios offer wall and rewarded videos, initializing the SDK with the Firebase
 * uid on first use. openOfferWall and showVideoAd both check AyetSdk.isInitialized: when it is
 * ready they go straight to the wall or to showRewardedVideo; otherwise they call init and
 * continue from userBalanceInitialized, or show a toast on initializationFailed. Balance changes
 * and completed videos do not credit coins in this class; they call
 * UserManager.refreshUserDataWithNewPointsNotification.
 */
package com.syvaria.cashmaker.ads.managers;

import android.app.Activity;
import android.widget.Toast;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.RewardedVideoCallbackHandler;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.managers.UserManager;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

public class AyetStudiosManager {

    /**
     * Initializes with the application context and the uid; the wall is shown only from
     * userBalanceInitialized, so a failed init never opens it.
     */
    private static void initAndOpen(final Activity activity) {
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);
        AyetSdk.init(activity.getApplication(), FirebaseAuth.getInstance().getUid(), new UserBalanceCallback() {
            @Override
            public void userBalanceChanged(SdkUserBalance userBalance) {
                // Runs when the SDK reports a changed balance and reloads the user's data in
                // response.
                UserManager.refreshUserDataWithNewPointsNotification(activity);
            }

            @Override
            public void userBalanceInitialized(SdkUserBalance userBalance) {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                AyetSdk.showOfferwall(activity.getApplication());
            }

            @Override
            public void initializationFailed() {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                Toast.makeText(activity, R.string.couldNotLoadOfferWall, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void openOfferWall(Activity activity) {
        // When the SDK is already initialized, init is not repeated and no spinner is shown before
        // the wall opens.
        if (AyetSdk.isInitialized()) {
            AyetSdk.showOfferwall(activity.getApplication());
        } else {
            initAndOpen(activity);
        }
    }

    public static void showVideoAd(final Activity activity) {
        // The spinner is shown before the check; in the initialized branch showRewardedVideo shows
        // it again, and its callbacks hide it.
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);
        if (!AyetSdk.isInitialized()) {
            AyetSdk.init(activity.getApplication(), FirebaseAuth.getInstance().getUid(), new UserBalanceCallback() {
                @Override
                public void userBalanceChanged(SdkUserBalance sdkUserBalance) {
                    UserManager.refreshUserDataWithNewPointsNotification(activity);
                }

                @Override
                public void userBalanceInitialized(SdkUserBalance sdkUserBalance) {
                    ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                    showRewardedVideo(activity);
                }

                @Override
                public void initializationFailed() {
                    Toast.makeText(activity, R.string.noVideoAvailable, Toast.LENGTH_LONG).show();
                    ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                }
            });
        } else {
            showRewardedVideo(activity);
        }
    }

    private static void showRewardedVideo(final Activity activity) {
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);
        AyetSdk.showVideoAd(activity, 2,
                new RewardedVideoCallbackHandler() {
                    // finished does nothing; the spinner is handled by willBeShown, nofill and
                    // aborted, and the refresh by completed.
                    public void finished() {
                    }

                    public void willBeShown() {
                        ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                    }

                    public void nofill() {
                        ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                        Toast.makeText(activity, R.string.noVideoAvailable, Toast.LENGTH_LONG).show();
                    }

                    public void aborted() {
                        ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                    }

                    public void completed(int rewardedCoins) {
                        // rewardedCoins is not used; the balance is reloaded from user data
                        // instead.
                        UserManager.refreshUserDataWithNewPointsNotification(activity);
                    }
                });
    }
}

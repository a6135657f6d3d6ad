/*
 * Opens AdGate Media's offer wall and rewarded video for the signed-in Firebase user and credits
 * what the user earns. openOfferWall loads the wall with the wall code, the uid and the shared
 * subids map, shows it on success, and on close calls processCompletedTasks, which fetches
 * conversions and adds their points through CoinsManager. openVideoAd first asks the backend
 * whether the user may watch another video; on HTTP 200 it calls showVideo, which loads and shows
 * the video and reloads user data once it has been watched and closed. Each load path shows the
 * progress bar and hides it on success or failure.
 */
package com.syvaria.cashmaker.ads.managers;

import android.app.Activity;
import android.widget.Toast;

import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.model.Conversion;
import com.adgatemedia.sdk.network.OnConversionsReceived;
import com.adgatemedia.sdk.network.OnOfferWallLoadFailed;
import com.adgatemedia.sdk.network.OnOfferWallLoadSuccess;
import com.adgatemedia.sdk.network.OnVideoLoadFailed;
import com.adgatemedia.sdk.network.OnVideoLoadSuccess;
import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.managers.CoinsManager;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.UserManager;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdGateMediaManager {
    private static final String VIDEO_CODE = "YOUR_ADGATE_VIDEO_CODE";
    private static final String WALL_CODE = "YOUR_ADGATE_WALL_CODE";
    private static final String KEY_CODE = "moneymaker_2d4s5";
    private static String CODE = "moneymaker_swf45";
    /**
     * Extra sub-id parameters sent with every offer wall load and every conversion query; the
     * static block fills it once with a single key-value pair.
     */
    private static final HashMap<String, String> subids = new HashMap<String, String>();

    static {
        subids.put(KEY_CODE, CODE);
    }

    public static void openOfferWall(final Activity activity) {
        // Without a signed-in user this method does nothing and shows no message.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            ProgressBarUtil.showProgressBar(activity, R.id.progressBar);
            AdGateMedia.getInstance().loadOfferWall(activity, WALL_CODE, FirebaseAuth.getInstance().getUid(), subids,

            new OnOfferWallLoadSuccess() {
                @Override
                public void onOfferWallLoadSuccess() {
                    AdGateMedia.getInstance().showOfferWall(activity, new AdGateMedia.OnOfferWallClosed() {
                        @Override
                        public void onOfferWallClosed() {
                            // Conversions are checked each time the wall is closed, so credits are
                            // applied after the user returns from it.
                            processCompletedTasks(activity);
                        }
                    });
                    // The spinner is hidden right after showOfferWall is called, not when the wall
                    // closes.
                    ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                }
            }, new OnOfferWallLoadFailed() {
                @Override
                public void onOfferWallLoadFailed(String error) {
                    ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                    Toast.makeText(activity, R.string.couldNotLoadOfferWall, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static void processCompletedTasks(final Activity activity) {
        // Uses the same wall code, uid and subids as loadOfferWall, so the query covers this
        // wall's offers for this user.
        AdGateMedia.getInstance().getConversions(activity, WALL_CODE, FirebaseAuth.getInstance().getUid(), subids, new OnConversionsReceived() {
            @Override
            public void onSuccess(List<Conversion> conversions) {
                int pointsEarned = 0;
                for (Conversion conversion : conversions) {
                    // Only conversions with a positive payout count, and each points value goes
                    // through Double.intValue, which truncates: points 12.7 and 5.9 with positive
                    // payouts add up to 12 + 5 = 17.
                    if (conversion.payout > 0) {
                        pointsEarned += new Double(conversion.points).intValue();
                    }
                }

                // A zero total skips the coin update, so an empty list or one with no paid
                // conversions sends nothing.
                if (pointsEarned != 0) {
                    CoinsManager.addCoins(activity, pointsEarned);
                }
            }

            @Override
            public void onError(String error) {
                // The SDK's error text is shown with a request to report it appended on a new
                // line.
                String additionalError = " \n" + activity.getResources().getString(R.string.pleaseReportToUs);
                Toast.makeText(activity, error + additionalError, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void openVideoAd(final Activity activity) {
        // This spinner covers the server check; showVideo shows it again while the video loads.
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);

        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call call = serverQuery.checkIfUserViewedVideo(FirebaseAuth.getInstance().getUid());

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                // Only HTTP 200 allows a video; any other status is reported as the daily video
                // limit being exceeded.
                if (response.code() == 200) {
                    showVideo(activity);
                } else {
                    Toast.makeText(activity, R.string.videoDailyLimitedExceeded, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(activity, R.string.noVideoAvailable, Toast.LENGTH_LONG).show();
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
            }
        });
    }

    private static void showVideo(final Activity activity) {
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);

        AdGateMedia.getInstance().loadVideo(activity, new HashMap<>(), VIDEO_CODE, FirebaseAuth.getInstance().getUid(), new OnVideoLoadFailed() {
            @Override
            public void onVideoLoadFailed(String error) {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        }, new OnVideoLoadSuccess() {
            @Override
            public void onVideoLoadSuccess() {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                AdGateMedia.getInstance().showVideo(activity, new AdGateMedia.OnVideoClosed() {
                    @Override
                    public void onVideoWatchedAndClosed() {
                        // No coins are added locally when the video closes; the user data is
                        // reloaded through UserManager instead.
                        UserManager.refreshUserDataWithNewPointsNotification(activity);
                    }
                }, null);
            }
        });
    }
}

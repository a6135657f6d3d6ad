/*
 * Opens a Pollfish survey for the signed-in Firebase user, showing an explanatory dialog until it
 * has been acknowledged once. init calls showFirstOpenInformation, which reads the
 * FIRST_SURVEY_COMPLETED value from SharedDataManager: when it is set the survey opens at once;
 * otherwise the dialog's OK button stores it and then opens the survey. openSurvey shows a
 * progress bar with a timeout, builds Pollfish params with the uid, and initializes the SDK. Its
 * listeners hide the spinner, show a toast when no survey is available or the user is not
 * eligible, and reload user data when a survey completes or closes.
 */
package com.syvaria.cashmaker.ads.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.managers.UserManager;
import com.syvaria.cashmaker.utils.ProgressBarUtil;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

public class PollFishManager {
    private static final String API_KEY = "YOUR_POLLFISH_API_KEY";
    /**
     * Timeout handed to ProgressBarUtil.hideProgressBarAfterTimeout, so the spinner is removed
     * even if no Pollfish callback hides it.
     */
    private static final int HIDE_PROGRESS_BAR_TIMEOUT = 15000;

    /**
     * Set by each openSurvey call; the completed and closed listeners read this field rather than
     * their captured mainActivity, so they refresh through whichever activity opened a survey most
     * recently.
     */
    private static Activity activity;

    public static void init(Activity activity) {
        showFirstOpenInformation(activity);
    }

    private static void showFirstOpenInformation(final Activity activity) {
        try {
            // Any non-null stored value counts as set; it is written when the dialog's OK is
            // pressed, not when a survey is finished.
            String surveyCompleted = SharedDataManager.getInstance().getValue(DataKey.FIRST_SURVEY_COMPLETED);
            if (surveyCompleted != null) {
                openSurvey(activity);
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(R.string.firstSurvey);
                alertDialogBuilder.setMessage(R.string.firstSurveyDesc);
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A failure to store the value is only logged, so the survey still
                            // opens and the dialog will appear again on the next call.
                            SharedDataManager.getInstance().storeData(DataKey.FIRST_SURVEY_COMPLETED, "true");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.dismiss();
                        openSurvey(activity);
                    }
                });
                alertDialogBuilder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openSurvey(final Activity mainActivity) {
        ProgressBarUtil.showProgressBar(mainActivity, R.id.progressBar);
        // Both calls come before the SDK starts, so the spinner covers startup, and the timeout
        // removes it if no listener fires.
        ProgressBarUtil.hideProgressBarAfterTimeout(mainActivity, R.id.progressBar, HIDE_PROGRESS_BAR_TIMEOUT);

        activity = mainActivity;

        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(API_KEY).build();
        // The Firebase uid is sent as the request UUID to identify the user to Pollfish.
        paramsBuilder.requestUUID(FirebaseAuth.getInstance().getUid());
        paramsBuilder.releaseMode(true);
        paramsBuilder.customMode(true);
        paramsBuilder.pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
            @Override
            public void onPollfishSurveyNotAvailable() {
                ProgressBarUtil.hideProgressBar(mainActivity, R.id.progressBar);
                Toast.makeText(mainActivity, R.string.surveysNotAvailable, Toast.LENGTH_LONG).show();
            }
        });

        paramsBuilder.pollfishCompletedSurveyListener(new PollfishCompletedSurveyListener() {
            @Override
            public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
                ProgressBarUtil.hideProgressBar(mainActivity, R.id.progressBar);
                UserManager.refreshUserDataWithNewPointsNotification(activity);
            }
        });

        paramsBuilder.pollfishClosedListener(new PollfishClosedListener() {
            @Override
            public void onPollfishClosed() {
                UserManager.refreshUserDataWithNewPointsNotification(activity);
            }
        });

        paramsBuilder.pollfishOpenedListener(new PollfishOpenedListener() {
            @Override
            public void onPollfishOpened() {
                ProgressBarUtil.hideProgressBar(mainActivity, R.id.progressBar);
            }
        });

        paramsBuilder.pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {
            @Override
            public void onUserNotEligible() {
                ProgressBarUtil.hideProgressBar(mainActivity, R.id.progressBar);
                Toast.makeText(mainActivity, R.string.surveysNotAvailable, Toast.LENGTH_LONG).show();
            }
        });

        // Initialization starts the survey request; the listeners registered above report its
        // outcome.
        PollFish.initWith(mainActivity, paramsBuilder);
    }
}

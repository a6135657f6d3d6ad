/*
 * Ties a window touch flag to the visibility of a progress view found by id. showProgressBar sets
 * FLAG_NOT_TOUCHABLE and hideProgressBar clears it, so every blocking show needs a matching hide,
 * either called directly or through hideProgressBarAfterTimeout.
 */
package com.syvaria.cashmaker.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.syvaria.cashmaker.R;

/**
 * Shows and hides a screen's progress views; a screen without the view is left alone. The
 * blocking variant stops touches on the window until the bar is hidden.
 */
public class ProgressBarUtil {

    public static void showProgressBar(Activity activity, int progressBarId) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        setVisibility(activity, progressBarId, View.VISIBLE);
    }

    public static void showProgressBarWithoutBlockingUI(Activity activity, int progressBarId) {
        setVisibility(activity, progressBarId, View.VISIBLE);
    }

    public static void hideProgressBar(Activity activity, int progressBarId) {
        // Clearing a flag that was never set changes nothing, so this also ends the non-blocking
        // variant.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        setVisibility(activity, progressBarId, View.GONE);
    }

    public static void hideProgressBarAfterTimeout(Activity activity, int progressBarId, int timeoutMs) {
        // The hide is posted to the main looper so it runs on the UI thread. It fires timeoutMs
        // later whatever state the work is in.
        new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgressBar(activity, progressBarId), timeoutMs);
    }

    /**
     * This one never touches the window flags, so touches keep working while the coins refresh.
     */
    public static void showRefreshCoinsProgressBar(Activity activity) {
        setVisibility(activity, R.id.refreshCoinsProgressBar, View.VISIBLE);
    }

    public static void hideRefreshCoinsProgressBar(Activity activity) {
        setVisibility(activity, R.id.refreshCoinsProgressBar, View.GONE);
    }

    private static void setVisibility(Activity activity, int viewId, int visibility) {
        // findViewById returns null when the current layout lacks the id, and that case is
        // skipped.
        View view = activity.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

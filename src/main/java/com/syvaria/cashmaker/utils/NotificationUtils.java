/*
 * Turns server notifications into toasts and remembers the highest id shown, so each notification
 * is shown once. Also registers the app's notification channel and builds a simple account alert
 * dialog.
 */
package com.syvaria.cashmaker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.NotificationType;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.dto.Notifications;

public class NotificationUtils {

    /**
     * The channel created below is registered under this id.
     */
    public static final String CHANNEL_ID = "appKeepAlive";

    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from Android O onward, so on earlier versions this
        // method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * Shows each notification newer than the last one shown, then keeps the newest id.
     */
    public static void showNotifications(Activity activity, Notifications notifications) {
        // When nothing is stored yet, the default "0" makes every positive id new. Example: with 5
        // stored and ids 4, 6 and 7, ids 6 and 7 are shown and 7 is stored.
        long lastShownId = Long.parseLong(SharedDataManager.getInstance().getValue(DataKey.LAST_NOTIFICATION_ID, "0"));
        long newestId = lastShownId;
        for (Notifications.Notification notification : notifications.getNotifications()) {
            // Ids at or below the stored one were already shown. Because the maximum is tracked,
            // the order of the list does not matter.
            if (notification.getId() <= lastShownId) {
                continue;
            }
            // NEW_COINS messages are shown in the formatted newCoins text; any other type is
            // toasted as its raw message.
            if (NotificationType.NEW_COINS.equals(notification.getType())) {
                notifyAboutNewCoins(activity, notification.getMessage());
            } else {
                Toast.makeText(activity, notification.getMessage(), Toast.LENGTH_LONG).show();
            }
            newestId = Math.max(newestId, notification.getId());
        }
        // This is written even when nothing new arrived; the same id is then stored again.
        SharedDataManager.getInstance().storeData(DataKey.LAST_NOTIFICATION_ID, String.valueOf(newestId));
    }

    public static void notifyAboutNewCoins(Activity activity, String coins) {
        Toast.makeText(activity, activity.getString(R.string.newCoins, coins), Toast.LENGTH_LONG).show();
    }

    public static void showAccountAlert(Activity activity, int titleId, String state) {
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(state)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}

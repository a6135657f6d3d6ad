/*
 * A started service that, on Android O and later, promotes itself to the foreground with a
 * notification whose tap opens MainActivity. An instance built with an Activity acts only as a
 * controller: start() sends an Intent for this class through that activity, and stop() stops the
 * service with the same intent. The system creates the running service itself through the
 * no-argument constructor, so its activity field stays null.
 */
package com.syvaria.cashmaker.async;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.syvaria.cashmaker.MainActivity;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.utils.NotificationUtils;

public class AppKeepAliveService extends Service {

    private Activity activity;
    /**
     * Built only by start(), so stop() works only on the same instance after start() has run.
     */
    private Intent serviceIntent;

    public AppKeepAliveService() {

    }

    public AppKeepAliveService(Activity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel and foreground notification are created only on O and later, where a
        // notification channel is required.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationUtils.createNotificationChannel(this);

            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);

            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);

            Notification notification =
                    new Notification.Builder(getApplicationContext(), NotificationUtils.CHANNEL_ID)
                            .setContentTitle(getText(R.string.app_name))
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentIntent(pendingIntent)
                            .setTicker(getResources().getString(R.string.app_name))
                            .build();
            // A foreground service must pass a non-zero notification id along with the
            // notification.
            startForeground(231, notification);
        }
    }

    public void start(){
        serviceIntent = new Intent(activity, AppKeepAliveService.class);
        activity.startService(serviceIntent);
    }

    public void stop(){
        activity.stopService(serviceIntent);
    }
}

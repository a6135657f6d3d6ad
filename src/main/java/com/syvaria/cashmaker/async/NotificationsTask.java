/*
 * Fetches notifications for the signed-in Firebase user every five minutes, starting one second
 * after start(), and hands them to NotificationUtils.showNotifications. The timer and activity are
 * static and shared, so start() must precede refreshTask() or stop(). forceRefresh() runs one
 * fetch at once without changing the schedule.
 */
package com.syvaria.cashmaker.async;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.dto.Notifications;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.utils.NotificationUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsTask {

	/**
	 * 5 * 60 * 1000 = 300,000 ms between fetches.
	 */
	private final static long CHECK_INTERVAL_MS = 5 * 60 * 1000;
	private final static long START_DELAY = 1000;
	private static Timer timer;
	private static Activity mainActivity;


	public static void start(Activity activity) {
		mainActivity = activity;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public synchronized void run() {
				loadNotifications(activity);

			}
		}, START_DELAY, CHECK_INTERVAL_MS);
	}

	public static void refreshTask() {
		timer.cancel();
		start(mainActivity);
	}

	public static void stop() {
		timer.cancel();
	}

	public static void forceRefresh(Activity activity) {
		loadNotifications(activity);
	}

	private static void loadNotifications(final Activity activity){
		final String userId = FirebaseAuth.getInstance().getUid();
		// With no signed-in user, nothing is requested and nothing is shown.
		if(userId != null) {
			ServerQuery client = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
			Call<Notifications> call = client.loadNotifications(userId);
			call.enqueue(new Callback() {
				@Override
				public void onResponse(Call call, Response response) {
					int code = response.code();
					// Non-200 responses, bodies of another type and network failures are silently
					// dropped.
					if (code == 200 && response.body() instanceof Notifications) {
						Notifications notifications = (Notifications) response.body();
						NotificationUtils.showNotifications(activity, notifications);
						
					}
				}

				@Override
				public void onFailure(Call call, Throwable t) {

				}
			});
		}
	}
}

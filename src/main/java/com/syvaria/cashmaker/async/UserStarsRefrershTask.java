/*
 * Refreshes the signed-in user's data through UserManager every ten minutes, with the same shared
 * static timer lifecycle as the other polling tasks; forceRefresh() refreshes immediately.
 */
package com.syvaria.cashmaker.async;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.managers.UserManager;

import java.util.Timer;
import java.util.TimerTask;

public class UserStarsRefrershTask {

	private static long CHECK_INTERVAL_MS = 10 * 60 * 1000;
	private static Timer timer;
	private static Activity mainActivity;

	public static void start(Activity activity) {
		mainActivity = activity;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public synchronized void run() {
				refreshStars(activity);
			}
		}, CHECK_INTERVAL_MS, CHECK_INTERVAL_MS);
	}

	public static void refreshTask() {
		timer.cancel();
		start(mainActivity);
	}

	public static void stop() {
		timer.cancel();
	}

	public static void forceRefresh(Activity activity) {
		refreshStars(activity);
	}

	private static void refreshStars(final Activity activity){
		// Skipped entirely when no Firebase user is signed in.
		if(FirebaseAuth.getInstance().getUid() != null) {
			UserManager.refreshUserData(activity);
		}
		
	}

}

/*
 * Polls the server for a maintenance flag and a version string, first right away and then every
 * minute, and shows dialogs on the given activity. The timer and activity are static and shared,
 * so start() must run before refreshTask() or stop(). When maintenance is on, a dialog that cannot
 * be dismissed is shown, its OK button exits the process, and polling stops. Otherwise, if the
 * server reports a version other than "3.0", an update prompt is shown, with isDialogOpened
 * keeping it to one prompt at a time.
 */
package com.syvaria.cashmaker.async;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.dto.MaintenanceState;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.utils.DeviceServiceUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckMaintenanceStateTask {


	/**
	 * 60 * 1000 = 60,000 ms, so one check per minute.
	 */
	private static long CHECK_INTERVAL_MS = 60 * 1000;
	private static Timer timer;
	private static Activity mainActivity;
	/**
	 * Set true only after show() succeeds, and reset by either button or by cancelling the dialog.
	 */
	private static boolean isDialogOpened;

	public static void start(Activity activity) {
		mainActivity = activity;
		timer = new Timer();
		// Delay 0 means the first check runs at once; each run happens on the Timer's own
		// background thread.
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public synchronized void run() {
				checkMaintenanceState(activity);
			}
		}, 0, CHECK_INTERVAL_MS);
	}

	public static void refreshTask() {
		// A cancelled Timer cannot be rescheduled, so start() builds a new one.
		timer.cancel();
		start(mainActivity);
	}

	public static void stop() {
		timer.cancel();
	}

	public static void checkMaintenanceState(final Activity activity) {

		ServerQuery client = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
		Call<MaintenanceState> call = client.checkMaintenanceState("CHECK");
		// The request runs asynchronously; a failure is ignored and the next tick simply tries
		// again.
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				int code = response.code();
				// The instanceof check also rejects a null body.
				if (code == 200 && response.body() instanceof MaintenanceState) {
					MaintenanceState maintenanceState = (MaintenanceState) response.body();
					if (maintenanceState.isMaintenanceState()) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

						alertDialog.setTitle(R.string.maintenanceTime);
						alertDialog.setMessage(R.string.maintenanceDescription);
						// With cancelling disabled, the only way out is the OK button, which
						// exits.
						alertDialog.setCancelable(false);
						alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								System.exit(0);
							}
						});

						alertDialog.show();

						// Stops further polling, so no second maintenance dialog stacks up on
						// later ticks.
						timer.cancel();
					} else {
						String newVersionCode = maintenanceState.getVersion();
						// Compare against the installed app version
						if (newVersionCode != null && !"3.0".equals(newVersionCode)) {
							// While an update prompt is open, later ticks skip showing another.
							if (!isDialogOpened) {
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

								alertDialog.setTitle(R.string.newVersion);
								alertDialog.setMessage(R.string.newVersionDescription);

								alertDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										DeviceServiceUtils.openPlayStore(activity);
										System.exit(0);
										isDialogOpened = false;
									}
								});

								alertDialog.setNegativeButton(R.string.rememberLater, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										isDialogOpened = false;
									}
								});
								alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										isDialogOpened = false;
									}
								});
								// If show() throws, the flag stays false, so the next poll tries
								// again.
								try {
									alertDialog.show();
									isDialogOpened = true;
								} catch (Exception e) {
									isDialogOpened = false;
								}
							}
						}

					}
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) {

			}
		});


	}

}

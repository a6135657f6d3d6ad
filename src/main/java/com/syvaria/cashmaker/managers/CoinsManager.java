/*
 * Keeps the locally cached coin balance in step with coin grants and reward exchanges, and redraws
 * the coin bar. The balance is stored as a decimal string under DataKey.USER_COINS_COUNT in
 * SharedDataManager. Each method reads it, changes it, writes it back, then calls
 * UserManager.refreshUI on the activity stored by init. init must therefore run before addCoins or
 * a successful exchange, because both redraw through that activity. Server calls go through
 * ServerQuery and report back on Retrofit callbacks, which show alerts, toasts and the progress
 * bar.
 */
package com.syvaria.cashmaker.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.activites.exchange.rewards.RewardsItems;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.utils.NotificationUtils;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinsManager {

    /**
     * Set only by init; every redraw here targets this activity rather than the one passed to a
     * method.
     */
    private static Activity mainActivityWithCoinsBar;

    public static void init(Activity mainActivityWithCoinsBar) {
        CoinsManager.mainActivityWithCoinsBar = mainActivityWithCoinsBar;
    }

    /**
     * Adds coins locally only, with no server call; synchronized so two concurrent grants can't
     * both read the same old balance. Example: a stored "120" plus 30 stores "150", and the
     * notification shows 30.
     */
    public synchronized static void addCoins(Activity activity, int coins) {
        int userCoins = Integer.valueOf(SharedDataManager.getInstance().getValue(DataKey.USER_COINS_COUNT, String.valueOf(0)));
        userCoins += coins;
        SharedDataManager.getInstance().storeData(DataKey.USER_COINS_COUNT, String.valueOf(userCoins));
        UserManager.refreshUI(mainActivityWithCoinsBar);
        NotificationUtils.notifyAboutNewCoins(activity, String.valueOf(coins));
    }

    /**
     * Checks the cached balance before contacting the server, so an exchange the user can't afford
     * never leaves the device. The local deduction happens only after the server answers 200. The
     * progress bar shown here is hidden on every exit path: the early return and both callbacks.
     */
    public static void exchangeCoins(Activity activity, String rewardItemId, String details) {
        ProgressBarUtil.showProgressBar(activity, R.id.progressBar);
        RewardsItems.RewardItem rewardItem = RewardsItems.getRewardItem(rewardItemId);
        String userId = FirebaseAuth.getInstance().getUid();
        int userCoins = Integer.valueOf(SharedDataManager.getInstance().getValue(DataKey.USER_COINS_COUNT, String.valueOf(0)));
        // Example: a balance of 80 and a 100-coin item shows the not-enough-coins alert and stops.
        if (userCoins < rewardItem.coinsCost) {
            showAlert(activity, R.string.exchangeAlert, R.string.youDoNotHaveEnoughCoins);
            ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
            return;
        }
        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call<Void> call = serverQuery.registerExchange(userId, rewardItem.id, details);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                // Any status other than 200 counts as a failure and leaves the balance untouched.
                if (response.code() == 200) {
                    // Deduct from the balance as it is now: coins may have changed meanwhile
                    int coinsLeft = Integer.valueOf(SharedDataManager.getInstance().getValue(DataKey.USER_COINS_COUNT, String.valueOf(0))) - rewardItem.coinsCost;
                    SharedDataManager.getInstance().storeData(DataKey.USER_COINS_COUNT, String.valueOf(coinsLeft));
                    UserManager.refreshUI(mainActivityWithCoinsBar);
                    showAlert(activity, R.string.exchangeSuccessfullTitle, R.string.exhcangeSuccessfull);
                } else {
                    Toast.makeText(activity, R.string.problemDuringCoinsExchange, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                Toast.makeText(activity, R.string.problemDuringCoinsExchange, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On 200 the balance is reloaded from the server, which also notifies about any coin gain, and
     * then an alert is shown. Non-200 replies and network failures are ignored silently. Nothing
     * here checks whether the reward was already granted; that is left to the server.
     */
    public static void addDailyReward(Activity activity) {
        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call<Void> call = serverQuery.addDailyReward(FirebaseAuth.getInstance().getUid());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    UserManager.refreshUserDataWithNewPointsNotification(activity);
                    // Any exception from building or showing the alert is swallowed, so the
                    // refresh above still stands even if no dialog appears.
                    try {
                        showAlert(activity, R.string.dailyReward, R.string.youGotDailyReward);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }


    /**
     * Shows a dialog built from string resource ids; its single OK button only dismisses it.
     */
    private static void showAlert(Activity activity, int title, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


}

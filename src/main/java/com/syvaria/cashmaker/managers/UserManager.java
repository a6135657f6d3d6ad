/*
 * Drives the account lifecycle against the server: registering a new user with an optional
 * referral code, reloading the user's record into SharedDataManager, deleting the account, and
 * loading exchange history and referral counts. Each operation builds a ServerQuery call, enqueues
 * it and reacts in the Retrofit callback. Typical reactions are writing cached values, redrawing
 * the coin bar through refreshUI, or showing a toast, dialog or the login screen. The static
 * isRequestCodeOpened flag links requestAboutReferralCode to refreshUserData: refreshes are
 * skipped while the referral dialog is open, and registration triggers the refresh itself once the
 * server accepts the user.
 */
package com.syvaria.cashmaker.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.MainActivity;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.activites.exchange.history.ExchangeHistory;
import com.syvaria.cashmaker.activites.exchange.rewards.ExchangesHistory;
import com.syvaria.cashmaker.activites.user.LoginActivity;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.data.UserData;
import com.syvaria.cashmaker.dto.UserReferrals;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;
import com.syvaria.cashmaker.utils.DeviceServiceUtils;
import com.syvaria.cashmaker.utils.NotificationUtils;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserManager {

    /**
     * True from the moment the referral dialog opens until either of its buttons is pressed;
     * refreshUserData returns at once while it is set.
     */
    public static boolean isRequestCodeOpened;

    /**
     * Registers the signed-in user on the server with a generated device id and the referral code,
     * which may be null or empty. On 200 the id and a zero balance are cached and the full record
     * is loaded. A 405 leads to illegalAccountCreation. Any other status, or a network failure,
     * deletes the authentication user and shows login.
     */
    public static void addNewUser(Activity activity, String userId, String invitedByCode) {
        String deviceId = DeviceServiceUtils.generateTemporaryDeviceId();
        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call<Void> call = serverQuery.addNewUser(userId, invitedByCode, deviceId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200) {
                    // A zero balance is cached first, so even if the following refresh fails,
                    // later readers such as CoinsManager.addCoins still find a number.
                    SharedDataManager.getInstance().storeData(DataKey.USER_ID, userId);
                    SharedDataManager.getInstance().storeData(DataKey.USER_COINS_COUNT, String.valueOf(0));
                    refreshUserData(activity);
                } else if (response.code() == 405){
                    illegalAccountCreation(activity);
                } else {
                    FirebaseAuth.getInstance().getCurrentUser().delete();
                    showLoginActivity(activity);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The deletion sits in try/catch, so a missing current user or any other exception
                // still lets the login screen appear.
                try {
                    FirebaseAuth.getInstance().getCurrentUser().delete();
                } catch (Exception e) {
                }
                showLoginActivity(activity);
            }
        });
    }

    /**
     * Started for result with MainActivity.LOGIN_REQUEST_CODE, so the outcome comes back to the
     * calling activity's onActivityResult under that code.
     */
    public static void showLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, MainActivity.LOGIN_REQUEST_CODE);
    }

    /**
     * Reloads the user's record and replaces the cached balance, referral code and opinion flag
     * with the server's values; the inviter code is replaced only when present. It then redraws
     * the coin bar and requests the daily reward. The synchronized lock covers only building and
     * enqueuing the call; the response is handled later, outside the lock.
     */
    public static synchronized void refreshUserData(Activity activity) {

        // Skipped while the referral dialog is open. Once a button there is pressed, addNewUser
        // registers the user and calls this method again on success.
        if (isRequestCodeOpened) {
            return;
        }

        String userId = FirebaseAuth.getInstance().getUid();
        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call<UserData> call = serverQuery.loadUserData(userId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200 && response.body() instanceof UserData) {
                    UserData userData = (UserData) response.body();

                    // An account alert is shown for any non-empty state except the text NULL in
                    // any letter case, so a literal "null" also counts as no state.
                    if (userData.getState() != null && !userData.getState().isEmpty() && !userData.getState().equalsIgnoreCase("NULL")){
                        NotificationUtils.showAccountAlert(activity, R.string.accountAlert, userData.getState());
                    }

                    // The coin count is cached as its decimal string, the format CoinsManager
                    // parses back with Integer.valueOf.
                    String userCoinsText = String.valueOf(userData.getCoins());
                    SharedDataManager.getInstance().storeData(DataKey.USER_COINS_COUNT, userCoinsText);
                    SharedDataManager.getInstance().storeData(DataKey.USER_REFERRAL_CODE, userData.getReferralCode());

                    // Only a true flag is stored, as the string "true"; false removes the key, so
                    // a true left from an earlier load can't survive.
                    if (userData.getLeftOpinion()) {
                        SharedDataManager.getInstance().storeData(DataKey.LEAVE_OPINION, String.valueOf(userData.getLeftOpinion()));
                    } else {
                        SharedDataManager.getInstance().remove(DataKey.LEAVE_OPINION);
                    }

                    // A null inviter code leaves any previously cached value in place.
                    String invitedByCode = userData.getInvitedByCode();
                    if (invitedByCode != null) {
                        SharedDataManager.getInstance().storeData(DataKey.INVITED_BY_USER, invitedByCode);
                    }

                    UserManager.refreshUI(activity);
                    // Every successful refresh requests the daily reward. A granted reward leads
                    // to refreshUserDataWithNewPointsNotification rather than back here, so the
                    // two don't loop.
                    CoinsManager.addDailyReward(activity);
                } else if (response.code() != 404) {
                    Toast.makeText(activity, R.string.couldNotRefreshUserData, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(activity, R.string.couldNotRefreshUserData, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same reload as refreshUserData, with these differences: it ignores isRequestCodeOpened and
     * shows a refresh spinner. It compares the server balance with the cached one to announce
     * gained coins. Any non-200 reply, 404 included, shows a toast, and it never requests the
     * daily reward.
     */
    public synchronized static void refreshUserDataWithNewPointsNotification(Activity activity) {
        ProgressBarUtil.showRefreshCoinsProgressBar(activity);

        String userCoinsText = SharedDataManager.getInstance().getValue(DataKey.USER_COINS_COUNT);
        // Captured before the request. A missing cached value counts as zero, so the first load
        // announces the whole server balance when it is positive.
        final int beforeRefreshCoins = userCoinsText == null ? 0 : Integer.valueOf(userCoinsText);

        String userId = FirebaseAuth.getInstance().getUid();
        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call<UserData> call = serverQuery.loadUserData(userId);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                ProgressBarUtil.hideRefreshCoinsProgressBar(activity);
                if (response.code() == 200 && response.body() instanceof UserData) {
                    UserData userData = (UserData) response.body();

                    if (userData.getState() != null && !userData.getState().isEmpty() && !userData.getState().equalsIgnoreCase("NULL")){
                        NotificationUtils.showAccountAlert(activity, R.string.accountAlert, userData.getState());
                    }

                    String userCoinsText = String.valueOf(userData.getCoins());
                    SharedDataManager.getInstance().storeData(DataKey.USER_COINS_COUNT, userCoinsText);
                    SharedDataManager.getInstance().storeData(DataKey.USER_REFERRAL_CODE, userData.getReferralCode());

                    if (userData.getLeftOpinion()) {
                        SharedDataManager.getInstance().storeData(DataKey.LEAVE_OPINION, String.valueOf(userData.getLeftOpinion()));
                    } else {
                        SharedDataManager.getInstance().remove(DataKey.LEAVE_OPINION);
                    }

                    String invitedByCode = userData.getInvitedByCode();
                    if (invitedByCode != null) {
                        SharedDataManager.getInstance().storeData(DataKey.INVITED_BY_USER, invitedByCode);
                    }

                    // Example: a cached "100" and a server balance of 130 announce 30; a server
                    // balance of 100 or 90 announces nothing.
                    long newCoins = userData.getCoins() - beforeRefreshCoins;
                    if (newCoins > 0) {
                        NotificationUtils.notifyAboutNewCoins(activity, String.valueOf(newCoins));
                    }
                    UserManager.refreshUI(activity);
                } else {
                    Toast.makeText(activity, R.string.couldNotRefreshUserData, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ProgressBarUtil.hideRefreshCoinsProgressBar(activity);
                Toast.makeText(activity, R.string.couldNotRefreshUserData, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes the cached balance into the starsCountBar view of the given activity, or the default
     * label text when no balance is cached. The activity's layout must contain that view.
     */
    public synchronized static void refreshUI(Activity activity) {
        String starsCount = SharedDataManager.getInstance().getValue(DataKey.USER_COINS_COUNT);
        TextView refreshCoinsLabel = activity.findViewById(R.id.starsCountBar);
        if (starsCount != null) {
            refreshCoinsLabel.setText(starsCount);
        } else {
            refreshCoinsLabel.setText(R.string.startStarsCount);
        }
    }


    /**
     * Requires internet before even asking. It then confirms in a dialog, and only the Delete
     * button sends the request.
     */
    public static void deleteAccount(final Activity activity) {

        if (!DeviceServiceUtils.isInternetEnableNotifyIfNot(activity)) {
            return;
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.deleteAccount);
        alertDialog.setMessage(R.string.deleteAccountDescription);
        alertDialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ProgressBarUtil.showProgressBar(activity, R.id.progressBar);
                final String userId = FirebaseAuth.getInstance().getUid();
                ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
                Call<Void> call = serverQuery.deleteAccount(userId);
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                        // On 200 the cached user id is dropped and the authentication user deleted
                        // before login is shown; other cached values, such as the balance, are
                        // left as they are.
                        if (response.code() == 200) {
                            SharedDataManager.getInstance().remove(DataKey.USER_ID);
                            FirebaseAuth.getInstance().getCurrentUser().delete();
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivityForResult(intent, MainActivity.LOGIN_REQUEST_CODE);
                        } else {
                            Toast.makeText(activity, R.string.couldNotDeleteAccount, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        ProgressBarUtil.hideProgressBar(activity, R.id.progressBar);
                        Toast.makeText(activity, R.string.couldNotDeleteAccount, Toast.LENGTH_LONG).show();
                    }
                });

            }
        });

        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Loads the whole exchange history for userId and answers through the callback once per call.
     * When the reply isn't a 200 with an ExchangesHistory body, or the call fails, it shows a
     * toast and passes an empty list. Unlike the other methods, it takes its Retrofit instance
     * from getRetrofit(activity).
     */
    public static void getUserExchanges(Activity activity, String userId, OnExchangeHistoryResponse exchangeHistoryResponse) {
        ServerQuery serverQuery = EasyMoneyHttpsClient.getRetrofit(activity).create(ServerQuery.class);
        Call<ExchangesHistory> call = serverQuery.loadExchanges(userId, 0);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200 && response.body() instanceof ExchangesHistory) {
                    ExchangesHistory exchangesHistory = (ExchangesHistory) response.body();
                    exchangeHistoryResponse.onExchangeHistoryResponse(exchangesHistory.getExchanges());
                } else {
                    Toast.makeText(activity, R.string.couldNotLoadExchangeHistory, Toast.LENGTH_LONG).show();
                    exchangeHistoryResponse.onExchangeHistoryResponse(new ArrayList<ExchangeHistory>());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Toast.makeText(activity, R.string.couldNotLoadExchangeHistory, Toast.LENGTH_LONG).show();
                exchangeHistoryResponse.onExchangeHistoryResponse(new ArrayList<ExchangeHistory>());
            }
        });
    }

    /**
     * Opens a dialog asking for an optional referral code. Either button registers the user
     * through addNewUser: OK sends the typed code, possibly empty, and Close sends null. The flag
     * is set before the dialog shows, so refreshUserData holds off until the user answers.
     */
    public static void requestAboutReferralCode(final Activity activity) {

        isRequestCodeOpened = true;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.referalCode);

        final EditText input = new EditText(activity);
        input.setHint(R.string.referralCodeOptional);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        alertDialog.setView(input);
        // Not cancelable, so back or an outside tap can't close it; only the two buttons clear
        // isRequestCodeOpened, and without this it would stay true.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String code = input.getText().toString();
                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                UserManager.addNewUser(activity, userId, code);
                // Cleared right after addNewUser merely enqueues its call, so the flag is already
                // false when the registration reply triggers refreshUserData.
                isRequestCodeOpened = false;
            }
        });

        alertDialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                UserManager.addNewUser(activity, userId, null);
                dialog.cancel();
                isRequestCodeOpened = false;
            }
        });

        alertDialog.show();
    }

    /**
     * Loads the referral count for referralCode and writes it into the referrals label. It does
     * nothing, and sends no request, when the activity has no such label.
     */
    public static void loadUserReferrals(Activity activity, String referralCode) {

        final TextView yourReferralsTextView = activity.findViewById(R.id.yourReferralsText);

        if (yourReferralsTextView == null) {
            return;
        }

        ServerQuery serverQuery = EasyMoneyHttpsClient.retrofit.create(ServerQuery.class);
        Call<UserReferrals> call = serverQuery.loadReferrals(referralCode);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.code() == 200 && response.body() instanceof UserReferrals) {
                    try {
                        UserReferrals userReferrals = (UserReferrals) response.body();
                        // Replace the last character of the label with the referrals count
                        String referralsText = yourReferralsTextView.getText().toString();
                        // Example: a label "Your referrals: 0" and a count of 12 becomes "Your
                        // referrals: 12". An empty label makes substring throw, and the catch
                        // swallows it.
                        String newText = referralsText.substring(0, referralsText.length() - 1) + userReferrals.getReferralsCount();
                        yourReferralsTextView.setText(newText);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Network failures only print the stack trace; the label keeps its text.
                t.printStackTrace();
            }
        });
    }

    /**
     * Shown after a 405 from addNewUser. Its only button deletes the authentication user if one is
     * signed in, otherwise signs out, and then shows login. It is not cancelable, so the dialog
     * can only end through that button.
     */
    private static void illegalAccountCreation(Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.accountCreationFailed);
        alertDialog.setMessage(R.string.moreThanOneAccountNotAllowed);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    FirebaseAuth.getInstance().getCurrentUser().delete();
                } else {
                    FirebaseAuth.getInstance().signOut();
                }
                UserManager.showLoginActivity(activity);
            }
        });
        alertDialog.show();
    }
}

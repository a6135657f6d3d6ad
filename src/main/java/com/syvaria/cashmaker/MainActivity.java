/*
 * Builds the launcher screen and decides where the user goes next. onCreate initialises
 * SharedDataManager and CoinsManager, starts the keep-alive service, wires the free-coins list and
 * the three buttons, and starts three background tasks. checkUser then sends a signed-out user to
 * login, sends a signed-in user with no stored USER_ID to the referral-code request, and refreshes
 * everyone else's data. The login answer comes back through onActivityResult under
 * LOGIN_REQUEST_CODE, which either runs checkUser again or finishes the launcher. onDestroy stops
 * the tasks and the service that onCreate started.
 */
package com.syvaria.cashmaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.activites.exchange.history.ExchangesHistoryActivity;
import com.syvaria.cashmaker.activites.exchange.rewards.ExchangeActivity;
import com.syvaria.cashmaker.ads.activites.WebOfferWallActivity;
import com.syvaria.cashmaker.ads.options.FreeCoinsOptionListener;
import com.syvaria.cashmaker.ads.options.FreeCoinsOptionProvider;
import com.syvaria.cashmaker.ads.options.FreeCoinsOptionsListViewAdapter;
import com.syvaria.cashmaker.async.AppKeepAliveService;
import com.syvaria.cashmaker.async.CheckMaintenanceStateTask;
import com.syvaria.cashmaker.async.NotificationsTask;
import com.syvaria.cashmaker.async.UserStarsRefrershTask;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.managers.CoinsManager;
import com.syvaria.cashmaker.managers.UserManager;

/**
 * Launcher screen: the coins bar, the free-coins options and the ways to exchange, see the history
 * and delete the account. Declared singleTask, so there is one instance to come back to.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult treats a result carrying this code as the login screen's answer.
     */
    public static final int LOGIN_REQUEST_CODE = 54;

    private AppKeepAliveService appKeepAliveService;
    private FreeCoinsOptionListener freeCoinsOptionListener;
    private FreeCoinsOptionsListViewAdapter freeCoinsOptionsAdapter;

    /**
     * The other screens call this from their back and up handlers in place of finishing
     * themselves.
     */
    public static void resumeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both managers are initialised first, because the LEAVE_OPINION lookup a few lines down
        // already goes through SharedDataManager.getInstance().
        SharedDataManager.init(this);
        CoinsManager.init(this);
        appKeepAliveService = new AppKeepAliveService(this);
        appKeepAliveService.start();

        // The rate-us row is added only while no LEAVE_OPINION value is stored. It must be added
        // before the provider's list is handed to the adapter below.
        if (SharedDataManager.getInstance().getValue(DataKey.LEAVE_OPINION) == null) {
            FreeCoinsOptionProvider.addLeavOpinionItem();
        }
        // The listener is kept in a field because onResume asks it whether an opinion was left and
        // whether rewards are frozen.
        freeCoinsOptionListener = new FreeCoinsOptionListener(this);
        freeCoinsOptionsAdapter = new FreeCoinsOptionsListViewAdapter(this,
                FreeCoinsOptionProvider.getFreeStarsOptions(), freeCoinsOptionListener);
        ((ListView) findViewById(R.id.freeCoinsOptionsList)).setAdapter(freeCoinsOptionsAdapter);

        findViewById(R.id.exchangeButton).setOnClickListener(
                v -> startActivity(new Intent(this, ExchangeActivity.class)));
        findViewById(R.id.exchangesHistoryButton).setOnClickListener(
                v -> startActivity(new Intent(this, ExchangesHistoryActivity.class)));
        findViewById(R.id.deleteAccountButton).setOnClickListener(v -> UserManager.deleteAccount(this));

        UserManager.refreshUI(this);
        CheckMaintenanceStateTask.start(this);
        NotificationsTask.start(this);
        UserStarsRefrershTask.start(this);
        checkUser();
    }

    /**
     * The cases are checked in order, and only the first one that matches runs: no Firebase user,
     * then no stored USER_ID, then a plain data refresh.
     */
    private void checkUser() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            UserManager.showLoginActivity(this);
        } else if (SharedDataManager.getInstance().getValue(DataKey.USER_ID) == null) {
            UserManager.requestAboutReferralCode(this);
        } else {
            UserManager.refreshUserData(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled login, finishes the launcher, so
        // the screen is not left open signed out.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                checkUser();
            } else {
                finish();
            }
        } else if (requestCode == WebOfferWallActivity.WEB_OFFER_WALL_RESULT) {
            UserManager.refreshUserDataWithNewPointsNotification(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the rate-us row disappears as soon as the listener sees
        // the opinion was left, for example after coming back from the store.
        if (freeCoinsOptionListener.verifyIfUserLeftOpinion()) {
            freeCoinsOptionsAdapter.removeOpinionOption();
        }
        freeCoinsOptionListener.checkIfSomeRewardsAreFrozen();
    }

    @Override
    protected void onDestroy() {
        // These are stopped before super.onDestroy, so nothing started in onCreate outlives the
        // activity.
        CheckMaintenanceStateTask.stop();
        NotificationsTask.stop();
        UserStarsRefrershTask.stop();
        appKeepAliveService.stop();
        super.onDestroy();
    }
}

/*
 * Base class for the Robolectric app tests. It starts one BackendServer on a free port per test
 * JVM and points the Retrofit client at it through the server.url property. It gives subclasses
 * helpers to start MainActivity, sign in through the real LoginActivity, read the coins bar, and
 * click option rows and dialog buttons. Helpers that trigger work end in settle, which pumps the
 * main looper until OkHttp has no calls left, so assertions see finished server round trips. Each
 * test starts from a reset server, a signed-out Firebase user and a cleared referral prompt flag,
 * and MainActivity is torn down after it.
 */
package com.syvaria.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.activites.user.LoginActivity;
import com.syvaria.cashmaker.ads.options.FreeCoinsOption;
import com.syvaria.cashmaker.ads.options.FreeCoinsOptionType;
import com.syvaria.cashmaker.managers.UserManager;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Runs the app against the server replacement on this machine and drives it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * One server is shared by every test. Tests read and change its users directly, for example
     * server.user(uid()).coins.
     */
    protected static final BackendServer server = new BackendServer();

    static {
        try {
            // Port 0 lets the server pick a free port. The property must be set before
            // EasyMoneyHttpsClient is loaded, because its static Retrofit reads server.url only
            // once.
            System.setProperty("server.url", "http://localhost:" + server.start(0) + "/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void resetApp() {
        // Server data, the Firebase sign-in and UserManager's static isRequestCodeOpened flag
        // would otherwise carry over from the previous test.
        server.reset();
        FirebaseAuth.getInstance().signOut();
        UserManager.isRequestCodeOpened = false;
    }

    @After
    public void closeMain() {
        if (mainController != null) {
            // Running pause, stop and destroy makes MainActivity.onDestroy stop its tasks and
            // keep-alive service before the next test.
            mainController.pause().stop().destroy();
            mainController = null;
        }
    }

    protected MainActivity startMain() {
        // setup() takes the activity through create, start and resume, so checkUser has already
        // asked for login before settle runs.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        settle();
        return main;
    }

    /**
     * Signs in on the LoginActivity that MainActivity opened and answers the referral dialog:
     * OK with the code, or close when it is null.
     */
    protected void signIn(String email, String referralCode) {
        // This is the intent MainActivity started for a result. Passing it back through
        // receiveResult with LoginActivity's result code drives onActivityResult the way a real
        // return would.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.email)).setText(email);
        ((EditText) loginActivity.findViewById(R.id.password)).setText("secret");
        loginActivity.findViewById(R.id.signInButton).performClick();
        shadowOf(main).receiveResult(login, shadowOf(loginActivity).getResultCode(), null);
        // The queue of started activities is cleared, so later getNextStartedActivity calls see
        // only what happens after sign-in.
        shadowOf(main).clearNextStartedActivities();
        // With no stored USER_ID, checkUser now shows the referral prompt, and it is answered
        // here.
        AlertDialog referralDialog = latestDialog();
        if (referralCode == null) {
            // The negative button closes the prompt without a code; startSignedIn always takes
            // this path.
            clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        } else {
            ((EditText) shadowOf(referralDialog).getView()).setText(referralCode);
            clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        }
    }

    protected MainActivity startSignedIn(String email) {
        startMain();
        signIn(email, null);
        return main;
    }

    protected static String uid() {
        return FirebaseAuth.getInstance().getUid();
    }

    protected String coinsBar() {
        return ((TextView) main.findViewById(R.id.starsCountBar)).getText().toString();
    }

    protected void clickOption(FreeCoinsOptionType type) {
        ListView list = main.findViewById(R.id.freeCoinsOptionsList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by option type, not position, since the rate-us row may be missing.
            // A type with no row fails the test.
            if (((FreeCoinsOption) list.getAdapter().getItem(i)).type == type) {
                list.getAdapter().getView(i, null, list).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + type);
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        settle();
    }

    /**
     * Runs the main thread until no server call is running and nothing is left to do.
     */
    protected static void settle() {
        // The call factory is cast to OkHttpClient, so this works only while the Retrofit client
        // uses OkHttp.
        Dispatcher dispatcher = ((OkHttpClient) EasyMoneyHttpsClient.retrofit.callFactory()).dispatcher();
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // Up to 2000 rounds of idling plus a 5 ms sleep, about ten seconds in sleeps alone, before
        // it gives up.
        for (int i = 0; i < 2000; i++) {
            mainLooper.idle();
            // Both conditions are needed: a finished call posts its callback to the looper, and
            // that callback may start another call. Only no calls together with an idle looper
            // means done.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 && mainLooper.isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("server calls did not end");
    }

    protected static void assertDialog(int titleId) {
        assertEquals(RuntimeEnvironment.getApplication().getString(titleId),
                String.valueOf(shadowOf(latestDialog()).getTitle()));
    }
}

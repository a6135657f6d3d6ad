/*
 * Robolectric tests of the user account flow: the login screen and its checks, creating the
 * account on the back end, the daily reward and coin refresh, referral credit, the limit of one
 * account per device, account alerts, deleting the account and the keep-alive service. Most tests
 * start from `startSignedIn`, then change data in `server` or click the app's buttons and dialog
 * buttons. They check the outcome both on the back end's `User` records and in the app's views,
 * dialogs, toasts and started intents. Because a device stays bound to its first user on the back
 * end, a second account on the same device is refused.
 */
package com.syvaria.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.activites.user.LoginActivity;
import com.syvaria.cashmaker.async.AppKeepAliveService;
import com.syvaria.cashmaker.async.UserStarsRefrershTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserAccountTest extends AppTest {

    @Test
    public void startWithNobodySignedInOpensLogin() {
        startMain();
        // Peeking leaves the started activity queued, so the second peek below reads the same one.
        assertEquals(54, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void loginRefusesBadEmailEmptyPasswordAndWrongPassword() {
        // Leaves nobody signed in when the login screen is built.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "right");
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.email);
        EditText password = login.findViewById(R.id.password);

        // An address with no dot after the @ is expected to be refused before any sign-in attempt.
        email.setText("ann@example");
        password.setText("right");
        login.findViewById(R.id.signInButton).performClick();
        assertEquals(login.getString(R.string.error_invalid_email), String.valueOf(email.getError()));

        email.setText("ann@example.com");
        password.setText("");
        login.findViewById(R.id.signInButton).performClick();
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(password.getError()));

        // With a valid email and a non-empty password the form checks pass; the sign-in must fail,
        // leave nobody signed in and keep the login screen open.
        password.setText("wrong");
        login.findViewById(R.id.signInButton).performClick();
        assertEquals(login.getString(R.string.signInFailed), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void newUserGetsCoinsBarFromServerAndDailyRewardOncePerDay() {
        startSignedIn("ann@example.com");
        // A new back-end user starts at 0 coins, and the first `addDailyReward.php` of the day
        // adds the `dailyReward` of 50.
        assertEquals(50, server.user(uid()).coins);
        assertEquals("50", coinsBar());
        assertDialog(R.string.dailyReward);
        assertEquals(main.getString(R.string.newCoins, "50"), ShadowToast.getTextOfLatestToast());

        // Changed directly on the server, so the refresh below must fetch it. After the refresh,
        // coins still at 300 and no new dialog show that no second daily reward was given the same
        // day; the back end answers 409 to a second claim that day.
        server.user(uid()).coins = 300;
        int dialogs = ShadowDialog.getShownDialogs().size();
        UserStarsRefrershTask.forceRefresh(main);
        settle();
        assertEquals("300", coinsBar());
        assertEquals(300, server.user(uid()).coins);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void referralCodeCreditsTheInviter() {
        startSignedIn("ann@example.com");
        String annUid = uid();
        String annCode = server.user(annUid).referralCode;
        // Closing `main` first keeps the old activity from acting while the device is reset below.
        closeMain();
        // Another phone: nothing of this installation is kept.
        RuntimeEnvironment.getApplication().getSharedPreferences("sdl", 0).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();

        startMain();
        // Bob gives ann's code as his referral code when his account is created.
        signIn("bob@example.com", annCode);
        assertEquals(annCode, server.user(uid()).invitedByCode);
        // Ann's 50 from her daily reward plus the `referralBonus` of 100 credited when bob's
        // account used her code.
        assertEquals(50 + 100, server.user(annUid).coins);
    }

    @Test
    public void secondAccountOnTheSameDeviceIsRefused() {
        startSignedIn("ann@example.com");
        // Deleting ann removes her back-end user but not her claim on this device, so bob's
        // `addNewUser.php` is answered with 405.
        main.findViewById(R.id.deleteAccountButton).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        signIn("bob@example.com", null);
        assertDialog(R.string.accountCreationFailed);
        assertFalse(shadowOf(latestDialog()).isCancelable());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // On the refused creation the app signs out and opens login again with request code 54.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(54, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void accountStateShowsAlert() {
        startSignedIn("ann@example.com");
        // The state string itself must appear as the alert's message.
        server.user(uid()).state = "Blocked: too many accounts";
        UserStarsRefrershTask.forceRefresh(main);
        settle();
        assertDialog(R.string.accountAlert);
        assertEquals("Blocked: too many accounts", String.valueOf(shadowOf(latestDialog()).getMessage()));
    }

    @Test
    public void deleteAccountRemovesUserAtServerAndOpensLogin() {
        startSignedIn("ann@example.com");
        String annUid = uid();
        main.findViewById(R.id.deleteAccountButton).performClick();
        assertDialog(R.string.deleteAccount);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // `deleteAccount.php` removed ann's record on the back end.
        assertNull(server.user(annUid));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void deleteAccountFailureToasts() {
        startSignedIn("ann@example.com");
        // Clears every back-end user, so `deleteAccount.php` finds no ann and answers 404; the app
        // must toast and keep her signed in.
        server.reset();
        main.findViewById(R.id.deleteAccountButton).performClick();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.couldNotDeleteAccount), ShadowToast.getTextOfLatestToast());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void keepAliveServiceRunsInForegroundWhileMainActivityLives() {
        startMain();
        // Opening `main` asked for the keep-alive service to start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppKeepAliveService.class.getName(), started.getComponent().getClassName());

        // Robolectric only records the start request, so the test builds the service from the same
        // intent and runs its creation. The foreground notification it posts must open
        // `MainActivity`.
        AppKeepAliveService service = Robolectric.buildService(AppKeepAliveService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        closeMain();
        // Closing `main` asks for the service to stop.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
    }
}

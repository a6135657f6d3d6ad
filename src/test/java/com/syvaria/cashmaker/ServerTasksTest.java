/*
 * Robolectric tests of what the app does on answers from the in-memory back end held as `server`:
 * the maintenance and version check, and server notifications. Each test signs a user in, changes
 * the server's settings or data, runs the task against `main` and calls `settle()` before
 * asserting. Dialogs and toasts are read through Robolectric shadows. Counting them before and
 * after a repeated call shows that something appears only once.
 */
package com.syvaria.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.syvaria.cashmaker.async.CheckMaintenanceStateTask;
import com.syvaria.cashmaker.async.NotificationsTask;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.security.Permission;

public class ServerTasksTest extends AppTest {

    /**
     * Every test asserts right after this, so it relies on `settle()` letting the check's work
     * finish first.
     */
    private void checkMaintenance() {
        CheckMaintenanceStateTask.checkMaintenanceState(main);
        settle();
    }

    @Test
    public void maintenanceDialogCannotBeDismissed() {
        startSignedIn("ann@example.com");
        server.maintenance = true;
        checkMaintenance();
        assertDialog(R.string.maintenanceTime);
        // The maintenance dialog must not close on back or on an outside touch.
        assertFalse(shadowOf(latestDialog()).isCancelable());
    }

    @Test
    @SuppressWarnings("removal")
    public void otherVersionShowsUpdateDialogOnceAndUpdateOpensStore() {
        startSignedIn("ann@example.com");
        // Taken after sign-in, so only dialogs from the checks below are compared; an unchanged
        // version brings up none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        checkMaintenance();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A version other than the one the first check was answered with.
        server.version = "3.1";
        checkMaintenance();
        checkMaintenance();
        // Two checks but only one more dialog: the update dialog is not shown again.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertDialog(R.string.newVersion);

        // "update" opens the store and then exits the app, which is not let to end the tests.
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so that only exit is refused and the finally block
            // can remove this manager again.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the app's exit into an exception that `assertThrows` catches, so the JVM
                // running the tests keeps going.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> clickDialogButton(AlertDialog.BUTTON_POSITIVE));
        } finally {
            System.setSecurityManager(null);
        }
        // The store intent was started before the exit was attempted.
        assertEquals("market://details?id=com.syvaria.cashmaker", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void serverNotificationShowsOnce() throws IOException {
        startSignedIn("ann@example.com");
        String code = server.user(uid()).referralCode;
        // Registers bob with ann's code through the app's own Retrofit client; the back end
        // credits ann with its referral bonus of 100 and queues a NEW_COINS notification whose
        // message is "100".
        EasyMoneyHttpsClient.retrofit.create(ServerQuery.class).addNewUser("bob", code, "bob's phone").execute();

        NotificationsTask.forceRefresh(main);
        settle();
        // The "100" in the toast is the notification's message, the referral bonus.
        assertEquals(main.getString(R.string.newCoins, "100"), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        NotificationsTask.forceRefresh(main);
        settle();
        // The back end's `loadNotifications.php` answer is never emptied, so the unchanged count
        // shows that the app itself skips a notification it has already shown.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}

package com.syvaria.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.syvaria.cashmaker.activites.user.LoginActivity;

import org.junit.Test;

public class UserAccountTest extends AppTest {

    @Test
    public void startWithNobodySignedInOpensLogin() {
        startMain();
        assertEquals(54, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void newUserSeesCoinsFromServerWithDailyReward() {
        startSignedIn("ann@example.com");
        assertEquals(50, server.user(uid()).coins);
        assertEquals("50", coinsBar());
        assertDialog(R.string.dailyReward);
    }
}

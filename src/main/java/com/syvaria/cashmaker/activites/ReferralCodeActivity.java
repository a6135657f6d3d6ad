/*
 * Shows the stored referral code at once and asks UserManager to load the referrals made with it.
 * Back and up both bring MainActivity forward through resumeActivity instead of just finishing
 * this screen.
 */
package com.syvaria.cashmaker.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.syvaria.cashmaker.MainActivity;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.data.DataKey;
import com.syvaria.cashmaker.data.SharedDataManager;
import com.syvaria.cashmaker.managers.UserManager;

/**
 * Shows the user's referral code and how many users registered with it.
 */
public class ReferralCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The code is read from SharedDataManager, and the same value is shown and passed to
        // loadUserReferrals.
        String referralCode = SharedDataManager.getInstance().getValue(DataKey.USER_REFERRAL_CODE);
        ((TextView) findViewById(R.id.yourReferralCode)).setText(referralCode);
        UserManager.loadUserReferrals(this, referralCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MainActivity.resumeActivity(this);
        }
        // This returns false even for home, so the event is not reported as handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        MainActivity.resumeActivity(this);
    }
}

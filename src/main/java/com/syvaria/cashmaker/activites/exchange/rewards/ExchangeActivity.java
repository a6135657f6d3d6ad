/*
 * Lists the reward catalogue and handles exchange requests. The adapter tags each row with its
 * reward id and routes row clicks here, where a dialog asks for an email address. On OK the text
 * is checked against DataPatterns.EMAIL_PATTERN: an invalid address gets a toast, otherwise
 * CoinsManager.exchangeCoins is called with the reward id and the address. The internet check runs
 * on create and again on each click, before any dialog opens.
 */
package com.syvaria.cashmaker.activites.exchange.rewards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.syvaria.cashmaker.MainActivity;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.activites.user.DataPatterns;
import com.syvaria.cashmaker.managers.CoinsManager;
import com.syvaria.cashmaker.utils.DeviceServiceUtils;

import java.util.regex.Pattern;

public class ExchangeActivity extends AppCompatActivity implements View.OnClickListener {

    private RewardsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DeviceServiceUtils.isInternetEnableCloseActivityIfNot(this);
        adapter = new RewardsListAdapter(this, R.layout.reward_item, RewardsItems.getRewardItems(), this);

        ListView rewardsItems = findViewById(R.id.rewardsItemList);
        rewardsItems.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (!DeviceServiceUtils.isInternetEnableNotifyIfNot(this)) {
            return;
        }

        // This listener relies on being attached only to rows built by RewardsListAdapter, whose
        // tag is a RowBeanHolder carrying the reward id.
        final RewardsListAdapter.RowBeanHolder rowBeanHolder = (RewardsListAdapter.RowBeanHolder) v.getTag();
        // Captured because inside the anonymous dialog listeners "this" refers to the listener,
        // not the activity.
        final ExchangeActivity activity = this;

        final EditText input = new EditText(this);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        input.setHint(R.string.paypalEmail);

        // The PayPal hint is the default. Any id other than the three PayPal ids tested here
        // switches to the gift-card hint, for example STEAM_GIFT_CARD_5.
        if(!rowBeanHolder.rewardTypeId.equals(RewardsItems.RewardTypeId.PAYPAL_5) && !rowBeanHolder.rewardTypeId.equals(RewardsItems.RewardTypeId.PAYPAL_10) && !rowBeanHolder.rewardTypeId.equals(RewardsItems.RewardTypeId.PAYPAL_20)) {
            input.setHint(R.string.emailForGiftCard);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.exchange);
        builder.setMessage(R.string.sendExchangeToEmail);
        builder.setView(input);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // find succeeds when the pattern matches any part of the text, so how strict this
                // check is depends on EMAIL_PATTERN itself.
                Pattern pattern = Pattern.compile(DataPatterns.EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);

                // AlertDialog buttons dismiss the dialog after this runs on either branch, so
                // after an invalid address the user starts again from the list.
                if (!pattern.matcher(input.getText().toString()).find()) {
                    Toast.makeText(activity, R.string.error_invalid_email, Toast.LENGTH_LONG).show();
                } else {
                    CoinsManager.exchangeCoins(activity, rowBeanHolder.rewardTypeId, input.getText().toString());
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            MainActivity.resumeActivity(this);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        MainActivity.resumeActivity(this);
    }

}

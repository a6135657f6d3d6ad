/*
 * Shows the signed-in user's exchange history. onCreate shows a progress bar, asks UserManager for
 * the current Firebase user's exchanges with itself as callback, and binds an adapter to an empty
 * list. When onExchangeHistoryResponse arrives, it replaces the list contents in place, tells the
 * adapter to redraw and hides the progress bar. Both Back and the up arrow go through
 * MainActivity.resumeActivity.
 */
package com.syvaria.cashmaker.activites.exchange.history;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.syvaria.cashmaker.MainActivity;
import com.syvaria.cashmaker.R;
import com.syvaria.cashmaker.managers.OnExchangeHistoryResponse;
import com.syvaria.cashmaker.managers.UserManager;
import com.syvaria.cashmaker.utils.DeviceServiceUtils;
import com.syvaria.cashmaker.utils.ProgressBarUtil;

import java.util.ArrayList;
import java.util.List;

public class ExchangesHistoryActivity extends AppCompatActivity implements OnExchangeHistoryResponse {

    private ExchangeListAdapter adapter;
    private List<ExchangeHistory> exchangeHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchanges_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ProgressBarUtil.showProgressBarWithoutBlockingUI(this, R.id.progressBar);

        // The list must exist before the adapter is built, because the adapter and this activity
        // share this one instance.
        exchangeHistories = new ArrayList<>();
        DeviceServiceUtils.isInternetEnableCloseActivityIfNot(this);
        UserManager.getUserExchanges(this, FirebaseAuth.getInstance().getUid(), this);
        adapter = new ExchangeListAdapter(this, R.layout.exchange_history_item, exchangeHistories);

        ListView orderedRewardsItems = findViewById(R.id.exchangesHistoryList);
        orderedRewardsItems.setAdapter(adapter);
    }

    @Override
    public void onExchangeHistoryResponse(List<ExchangeHistory> result) {
        // Clearing and refilling keeps the same list object the adapter reads. Assigning a new
        // list here would leave the adapter showing the old one.
        exchangeHistories.clear();
        exchangeHistories.addAll(result);
        adapter.notifyDataSetChanged();
        ProgressBarUtil.hideProgressBar(this, R.id.progressBar);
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

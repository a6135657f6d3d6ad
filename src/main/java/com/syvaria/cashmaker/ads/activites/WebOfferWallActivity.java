/*
 * Builds a WebView in code, makes it the whole content view with JavaScript enabled, and loads the
 * URL from the intent extra keyed by DataKey.OFFER_WALL_URL's string form. Back and up both return
 * to MainActivity through resumeActivity.
 */
package com.syvaria.cashmaker.ads.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvaria.cashmaker.MainActivity;
import com.syvaria.cashmaker.data.DataKey;

/**
 * Shows the offer wall page named by the DataKey.OFFER_WALL_URL extra.
 */
public class WebOfferWallActivity extends AppCompatActivity {

    /**
     * Request code for starting this screen; when a result with this code comes back, MainActivity
     * refreshes the user and announces new points.
     */
    public static final int WEB_OFFER_WALL_RESULT = 77;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(DataKey.OFFER_WALL_URL.toString()));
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

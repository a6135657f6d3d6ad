/*
 * Covers the reward catalogue, making an exchange, the exchange history, and the back and up
 * handling of the secondary screens. Each test signs in a new user. It opens a screen by clicking
 * a MainActivity button and building the activity from the intent that was started. List rows are
 * read by asking the adapter for their views. Balances are changed on the server and pulled into
 * the app with UserStarsRefrershTask.forceRefresh before an exchange.
 */
package com.syvaria.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvaria.cashmaker.activites.ReferralCodeActivity;
import com.syvaria.cashmaker.activites.exchange.history.ExchangesHistoryActivity;
import com.syvaria.cashmaker.activites.exchange.rewards.ExchangeActivity;
import com.syvaria.cashmaker.ads.activites.WebOfferWallActivity;
import com.syvaria.cashmaker.async.UserStarsRefrershTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class ExchangeTest extends AppTest {

    /**
     * Under Robolectric the click only records the started intent, so the screen is built from it
     * by hand. The class check confirms the button opened the expected screen.
     */
    private <T extends Activity> T open(int buttonId, Class<T> screen) {
        main.findViewById(buttonId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passing no recycled view makes the adapter bind a fresh row, so its texts are exactly
        // what getView sets for that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first catalogue row, checks that the exchange dialog opened, types the address
     * into its view and confirms.
     */
    private void exchangeFirstReward(ExchangeActivity exchange, String email) {
        row(exchange, R.id.rewardsItemList, 0).performClick();
        assertDialog(R.string.exchange);
        ((EditText) shadowOf(latestDialog()).getView()).setText(email);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void catalogListsAllRewardsWithCosts() {
        startSignedIn("ann@example.com");
        ExchangeActivity exchange = open(R.id.exchangeButton, ExchangeActivity.class);
        // There are eight rewards; index 7 is the last one, which costs 20000 coins.
        assertEquals(8, ((ListView) exchange.findViewById(R.id.rewardsItemList)).getAdapter().getCount());
        View amazon = row(exchange, R.id.rewardsItemList, 7);
        assertEquals(exchange.getString(R.string.amazonGiftCard25), text(amazon, R.id.rewardTitle));
        assertEquals("20000", text(amazon, R.id.coinsCost));
    }

    @Test
    public void badEmailOrTooFewCoinsSendNothing() {
        startSignedIn("ann@example.com");
        ExchangeActivity exchange = open(R.id.exchangeButton, ExchangeActivity.class);

        exchangeFirstReward(exchange, "ann at example.com");
        // An address without an @ fails the email check and only produces this toast.
        assertEquals(exchange.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());

        exchangeFirstReward(exchange, "ann@example.com");
        // With the starting 50 coins, a valid address gets the exchangeAlert dialog, and the
        // server balance stays at 50.
        assertDialog(R.string.exchangeAlert);
        assertEquals(exchange.getString(R.string.youDoNotHaveEnoughCoins),
                String.valueOf(shadowOf(latestDialog()).getMessage()));
        assertEquals(50, server.user(uid()).coins);
    }

    @Test
    public void exchangeIsRecordedAndListedInHistory() {
        startSignedIn("ann@example.com");
        // Starting from 6000 and ending at the 1000 asserted below means the first reward costs
        // 5000.
        server.user(uid()).coins = 6000;
        // forceRefresh followed by settle loads the 6000 into the app before the exchange screen
        // opens.
        UserStarsRefrershTask.forceRefresh(main);
        settle();
        ExchangeActivity exchange = open(R.id.exchangeButton, ExchangeActivity.class);

        exchangeFirstReward(exchange, "ann@example.com");
        assertDialog(R.string.exchangeSuccessfullTitle);
        assertEquals(1000, server.user(uid()).coins);
        // The coins bar already shows the new balance after the exchange, with no further refresh.
        assertEquals("1000", coinsBar());

        ExchangesHistoryActivity history = open(R.id.exchangesHistoryButton, ExchangesHistoryActivity.class);
        assertEquals(1, ((ListView) history.findViewById(R.id.exchangesHistoryList)).getAdapter().getCount());
        View row = row(history, R.id.exchangesHistoryList, 0);
        // Each history row prefixes its fields with a label; the first reward is the paypal5Name
        // item.
        assertEquals("Reward: " + history.getString(R.string.paypal5Name), text(row, R.id.rewardTitle));
        // LocalDate.toString gives yyyy-MM-dd, the same form as the server's orderDate, and the
        // exchange is dated today.
        assertEquals("Date: " + LocalDate.now(), text(row, R.id.exchangeDate));
        assertEquals("Sent to: ann@example.com", text(row, R.id.sendTo));
        assertEquals("Status: PENDING", text(row, R.id.exchange_state));
        // The history screen's progress bar is gone once loading has ended.
        assertEquals(View.GONE, history.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void historyFailureToastsAndShowsEmptyList() {
        startSignedIn("ann@example.com");
        // Resetting the server after sign-in makes the history request fail, as the toast below
        // confirms.
        server.reset();
        ExchangesHistoryActivity history = open(R.id.exchangesHistoryButton, ExchangesHistoryActivity.class);
        assertEquals(history.getString(R.string.couldNotLoadExchangeHistory), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) history.findViewById(R.id.exchangesHistoryList)).getAdapter().getCount());
    }

    @Test
    public void backAndUpReturnToMainActivity() {
        startSignedIn("ann@example.com");
        // The extra key is DataKey.OFFER_WALL_URL's string form. All four screens get this same
        // intent, but only the offer wall reads it.
        Intent offerWall = new Intent().putExtra("OFFER_WALL_URL", "https://example.com/wall");
        for (Class<? extends Activity> screen : new Class[]{ExchangeActivity.class, ExchangesHistoryActivity.class,
                ReferralCodeActivity.class, WebOfferWallActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen, offerWall).setup().get();
            settle();
            // getNextStartedActivity removes the intent it returns, so the check after the up
            // press sees only what up started.
            activity.onBackPressed();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Drives each free-coins row and the ad managers with ad SDK classes whose static fields the tests
 * set, such as pending coins, rewards and surveys. It then checks the coins bar, toasts, dialogs
 * and started screens. A new user has 50 coins, so each expected bar value is 50 plus what the
 * step adds. For networks that credit coins from their own server, creditAtServer raises the
 * BackendServer balance first, and the test checks that the app refreshes and shows it. The
 * rate-us tests wait a little over five seconds of real time between leaving and returning.
 */
package com.syvaria.cashmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.adgatemedia.sdk.classes.AdGateMedia;
import com.adgatemedia.sdk.model.Conversion;
import com.adgem.android.AdGem;
import com.ayetstudios.publishersdk.AyetSdk;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.main.PollFish;
import com.syvaria.cashmaker.activites.ReferralCodeActivity;
import com.syvaria.cashmaker.activites.exchange.rewards.ExchangeActivity;
import com.syvaria.cashmaker.ads.activites.WebOfferWallActivity;
import com.syvaria.cashmaker.ads.managers.AdGateMediaManager;
import com.syvaria.cashmaker.ads.managers.AdWorkMediaManager;
import com.syvaria.cashmaker.ads.managers.AyetStudiosManager;
import com.syvaria.cashmaker.ads.managers.CPALeadManager;
import com.syvaria.cashmaker.ads.options.FreeCoinsOption;
import com.syvaria.cashmaker.ads.options.FreeCoinsOptionType;
import com.syvaria.cashmaker.managers.ServerQuery;
import com.syvaria.cashmaker.managers.https.EasyMoneyHttpsClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class FreeCoinsOptionsTest extends AppTest {

    /**
     * What an ad network's server does when the user earns coins with it.
     */
    private static void creditAtServer(int coins) {
        // Only the server balance changes here; the app shows it only after it refreshes the user.
        server.user(uid()).coins += coins;
    }

    @Test
    public void adGateWallAddsPointsOfPaidConversions() {
        startSignedIn("ann@example.com");
        // The second conversion, with 0 as its first value, is not counted: 50 + 120 = 170, and
        // the toast names 120.
        AdGateMedia.getInstance().conversions.add(new Conversion(1.5, 120));
        AdGateMedia.getInstance().conversions.add(new Conversion(0, 500));
        clickOption(FreeCoinsOptionType.AD_GATE_OFFER_WALL);
        assertEquals("170", coinsBar());
        assertEquals(main.getString(R.string.newCoins, "120"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ayetWallAndVideoRefreshTheUser() {
        startSignedIn("ann@example.com");
        // The SDK's pending coins and the server balance go up by the same 80, so 50 + 80 = 130
        // once the wall refreshes the user.
        AyetSdk.pendingCoins = 80;
        creditAtServer(80);
        clickOption(FreeCoinsOptionType.AYET_STUDIOS_OFFER_WALL);
        assertEquals("130", coinsBar());

        // The video adds another 20, giving 150; the second showVideoAd call ends in a
        // noVideoAvailable toast.
        AyetSdk.pendingCoins = 20;
        creditAtServer(20);
        AyetStudiosManager.showVideoAd(main);
        settle();
        assertEquals("150", coinsBar());
        AyetStudiosManager.showVideoAd(main);
        settle();
        assertEquals(main.getString(R.string.noVideoAvailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adGemWallRefreshesTheUserOnReward() {
        startSignedIn("ann@example.com");
        // The reward triggers a refresh: 50 + 60 = 110.
        AdGem.get().pendingReward = 60;
        creditAtServer(60);
        clickOption(FreeCoinsOptionType.AD_GEM_OFFER_WALL);
        assertEquals("110", coinsBar());
    }

    @Test
    public void adScendStartsItsOffersScreen() {
        startSignedIn("ann@example.com");
        clickOption(FreeCoinsOptionType.AD_SCEND_MEDIA_OFFER_WALL);
        // peek leaves the intent in the queue, so the next line can still read its class. The
        // request code means the return reaches MainActivity as an offer-wall result.
        assertEquals(WebOfferWallActivity.WEB_OFFER_WALL_RESULT, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        assertEquals("com.adscendmedia.sdk.ui.OffersActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pollfishShowsFirstSurveyDialogOnceThenSurveyRewards() {
        startSignedIn("ann@example.com");
        // The first click shows the firstSurvey dialog; confirming it with no survey set up shows
        // the surveysNotAvailable toast.
        clickOption(FreeCoinsOptionType.POLLFISH_SURVEYS);
        assertDialog(R.string.firstSurvey);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.surveysNotAvailable), ShadowToast.getTextOfLatestToast());

        // The dialog count is taken before the second click; an unchanged count afterwards shows
        // the first-survey dialog does not appear again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // With a survey available and 40 credited at the server, the bar becomes 50 + 40 = 90.
        PollFish.survey = new SurveyInfo();
        creditAtServer(40);
        clickOption(FreeCoinsOptionType.POLLFISH_SURVEYS);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("90", coinsBar());
    }

    @Test
    public void videoRewardAddsCoinsUntilTheDailyLimit() {
        startSignedIn("ann@example.com");
        // With a limit of one video a day, the first reward of 25 gives 75. The second click hits
        // limitVideoExceeded and the bar stays at 75.
        server.videosPerDay = 1;
        AdColony.rewardAmount = 25;
        clickOption(FreeCoinsOptionType.AD_COLONY_VIDEO);
        assertEquals("75", coinsBar());

        clickOption(FreeCoinsOptionType.AD_COLONY_VIDEO);
        assertDialog(R.string.limitVideoExceeded);
        assertEquals("75", coinsBar());
    }

    @Test
    public void adGateVideoRefreshesTheUser() {
        startSignedIn("ann@example.com");
        // After the video refreshes the user, the bar shows 50 + 30 = 80.
        AdGateMedia.getInstance().videoAvailable = true;
        creditAtServer(30);
        AdGateMediaManager.openVideoAd(main);
        settle();
        assertEquals("80", coinsBar());
    }

    @Test
    public void inviteFriendsShowsCodeAndReferralsCount() throws IOException {
        startSignedIn("ann@example.com");
        String code = server.user(uid()).referralCode;
        // A second user is registered with this user's code directly through ServerQuery, so the
        // referrals count reads 1.
        EasyMoneyHttpsClient.retrofit.create(ServerQuery.class).addNewUser("bob", code, "bob's phone").execute();
        clickOption(FreeCoinsOptionType.INVITE_FRIENDS);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ReferralCodeActivity referrals = Robolectric.buildActivity(ReferralCodeActivity.class, intent).setup().get();
        settle();
        assertEquals(code, ((TextView) referrals.findViewById(R.id.yourReferralCode)).getText().toString());
        assertEquals("Your referrals: 1", ((TextView) referrals.findViewById(R.id.yourReferralsText)).getText().toString());
    }

    private void backAfterFiveSeconds() throws InterruptedException {
        // Sleeps just over five seconds of real time, then pauses and resumes main so
        // MainActivity.onResume runs the opinion check.
        Thread.sleep(5100);
        mainController.pause().resume();
    }

    @Test
    public void rateUsIsRecordedAfterFiveSecondsAndTheRowGoes() throws InterruptedException {
        startSignedIn("ann@example.com");
        clickOption(FreeCoinsOptionType.APP_OPINION);
        // The row opens the store through the market scheme with the app's package id, the first
        // thing openPlayStore tries.
        assertEquals("market://details?id=com.syvaria.cashmaker", shadowOf(main).getNextStartedActivity().getDataString());
        backAfterFiveSeconds();
        settle();
        assertTrue(server.user(uid()).leftOpinion);
        // The opinion is recorded and 200 coins are added to the starting 50.
        assertEquals(50 + 200, server.user(uid()).coins);
        ListView list = main.findViewById(R.id.freeCoinsOptionsList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertNotEquals(FreeCoinsOptionType.APP_OPINION, ((FreeCoinsOption) list.getAdapter().getItem(i)).type);
        }
        // After onResume removed the rate-us row, no row has that type and seven rows remain.
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void rateUsAlreadyCountedAtServerToasts() throws InterruptedException {
        startSignedIn("ann@example.com");
        // The server already has the opinion recorded, so coming back only shows the
        // youHaveLeftTheOpinionAlready toast.
        server.user(uid()).leftOpinion = true;
        clickOption(FreeCoinsOptionType.APP_OPINION);
        backAfterFiveSeconds();
        settle();
        assertEquals(main.getString(R.string.youHaveLeftTheOpinionAlready), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutConnectionRowsToastAndScreensClose() {
        startSignedIn("ann@example.com");
        // With a null active network the connectivity check fails. The invite row only shows a
        // toast and starts nothing, and ExchangeActivity finishes itself during creation.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickOption(FreeCoinsOptionType.INVITE_FRIENDS);
        assertEquals(main.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Robolectric.buildActivity(ExchangeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void webOfferWallsShowTheirUrl() {
        startSignedIn("ann@example.com");
        // Both managers open WebOfferWallActivity for a result. Its WebView must load the
        // manager's OFFER_WALL_URL with the user's uid appended.
        for (String url : new String[]{AdWorkMediaManager.OFFER_WALL_URL, CPALeadManager.OFFER_WALL_URL}) {
            if (url.equals(AdWorkMediaManager.OFFER_WALL_URL)) {
                AdWorkMediaManager.openOfferWall(main);
            } else {
                CPALeadManager.openOfferWall(main);
            }
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            WebOfferWallActivity wall = Robolectric.buildActivity(WebOfferWallActivity.class, intent).setup().get();
            // The WebView is the only child of the content frame, because WebOfferWallActivity
            // sets it as the whole content view.
            WebView webView = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(url + uid(), shadowOf(webView).getLastLoadedUrl());
        }
    }
}

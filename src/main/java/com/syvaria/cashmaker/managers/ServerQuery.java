/*
 * Retrofit interface declaring each server endpoint the app calls. Every method sends a
 * form-encoded POST to a script path relative to the client's base URL and returns an unstarted
 * Call. Callers create it from EasyMoneyHttpsClient and run calls with enqueue, mostly judging the
 * outcome by HTTP status. Void calls carry meaning only in their status code, while typed calls
 * are deserialized into the given DTOs. Every call except checkMaintenanceState and loadReferrals
 * identifies the user by a userId field.
 */
package com.syvaria.cashmaker.managers;

import com.syvaria.cashmaker.activites.exchange.rewards.ExchangesHistory;
import com.syvaria.cashmaker.data.TermsPrivacyPolicyVersion;
import com.syvaria.cashmaker.data.UserData;
import com.syvaria.cashmaker.dto.MaintenanceState;
import com.syvaria.cashmaker.dto.Notifications;
import com.syvaria.cashmaker.dto.UserReferrals;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServerQuery {

    /**
     * invitedByCode may be null when the user skips the referral dialog; Retrofit leaves a null
     * field out of the form body.
     */
    @FormUrlEncoded
    @POST("addNewUser.php")
    Call<Void> addNewUser(@Field("userId") String userId, @Field("invitedByCode") String invitedByCode, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("isMaintenanceStateMoneyAndCardsMaker.php")
    Call<MaintenanceState> checkMaintenanceState(@Field("maintenance") String maintenance);

    @FormUrlEncoded
    @POST("termsOfUseVersion.php")
    Call<TermsPrivacyPolicyVersion> getTermsOfUseAndPrivacyPolicyVersion(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("loadUserData.php")
    Call<UserData> loadUserData(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("checkIfUserViewedVideo.php")
    Call<Void> checkIfUserViewedVideo(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("checkIfUserViewedAdColonyVideo.php")
    Call<Void> checkIfUserViewedAdColonyVideo(@Field("userId") String userId);

    /**
     * sendTo carries the details argument of CoinsManager.exchangeCoins; a 200 reply is what lets
     * the client deduct the coins.
     */
    @FormUrlEncoded
    @POST("coinsExchange.php")
    Call<Void> registerExchange(@Field("userId") String userId, @Field("rewardItemId") String rewardItemId, @Field("sendTo") String sendTo);

    @FormUrlEncoded
    @POST("deleteAccount.php")
    Call<Void> deleteAccount(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("addDailyReward.php")
    Call<Void> addDailyReward(@Field("userId") String userId);

    /**
     * UserManager always passes 0 as lastDate.
     */
    @FormUrlEncoded
    @POST("loadExchanges.php")
    Call<ExchangesHistory> loadExchanges(@Field("userId") String userId, @Field("lastDate") long lastDate);

    @FormUrlEncoded
    @POST("leaveOpinion.php")
    Call<Void> leaveOpinion(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("loadUserOpinon.php")
    Call<Void> checkIfUserLeaveOpinion(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("loadReferrals.php")
    Call<UserReferrals> loadReferrals(@Field("referralCode") String referralCode);

    @FormUrlEncoded
    @POST("loadNotifications.php")
    Call<Notifications> loadNotifications(@Field("userId") String userId);

}

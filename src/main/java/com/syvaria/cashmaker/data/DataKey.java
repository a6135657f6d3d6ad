/*
 * Preference keys whose text, returned by toString(), is the actual string SharedDataManager
 * stores values under.
 */
package com.syvaria.cashmaker.data;

public enum DataKey {
    /**
     * Changing any key text makes values saved under the old text unreachable.
     */
    LOGIN_RESULT("LOGIN_RESULT"), USER_ID("USER_ID"), LEAVE_OPINION("OPINION_LEFT_wddsssdjsssddyyd3.0")
    , OFFER_WALL_URL("OFFER_WALL_URL"), TERMS_OF_USE("TERMS_OF_USE"),
    INVITED_BY_USER("invitedByUser"), USER_COINS_COUNT("coinsCount"), USER_REFERRAL_CODE("referralCode"),
	LAST_NOTIFICATION_ID("LAST_NOTIFICATION_ID"), FIRST_SURVEY_COMPLETED("FIRST_SURVEY_COMPLETED"),
	TEMPORARY_DEVICE_ID("TEMPORARY_DEVICE_ID");

    private String text;

    DataKey(String text) {
        this.text = text;
    }


    @Override
    public String toString() {
        return this.text;
    }

}

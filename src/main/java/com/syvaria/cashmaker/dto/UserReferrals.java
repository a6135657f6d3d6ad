/*
 * Bean for the referrals query's reply: a single count, which UserManager writes into the
 * referrals label.
 */
package com.syvaria.cashmaker.dto;

public class UserReferrals {

    private int referralsCount;

    public int getReferralsCount() {
        return referralsCount;
    }

    public void setReferralsCount(int referralsCount) {
        this.referralsCount = referralsCount;
    }
}

/*
 * Plain holder for a user's coin count, referral code, inviting code, opinion flag and state
 * string, filled and read through getters and setters.
 */
package com.syvaria.cashmaker.data;

public class UserData {

    /**
     * Defaults to 0, and the strings to null, until a setter is called.
     */
    private long coins;
    private String invitedByCode;
    private boolean leftOpinion;
    private String referralCode;
    private String state;

    public long getCoins (){
        return coins;
    }

    public void setCoins(long coins){
        this.coins = coins;
    }

    public String getReferralCode(){
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getInvitedByCode(){
        return invitedByCode;
    }

    public void setInvitedByCode(String invitedByCode) {
        this.invitedByCode = invitedByCode;
    }

    public boolean getLeftOpinion(){
        return leftOpinion;
    }

    public void setLeftOpinion(boolean leftOpinion) {
        this.leftOpinion = leftOpinion;
    }

	/**
	 * Returns the same field as getLeftOpinion().
	 */
	public boolean isLeftOpinion(){
		return leftOpinion;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

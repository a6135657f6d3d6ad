package com.syvaria.cashmaker.data;

/**
 * Answer type of ServerQuery.getTermsOfUseAndPrivacyPolicyVersion, which the app does not call.
 */
public class TermsPrivacyPolicyVersion {
}

/*
 * Stand-in for AdColony's app options (see AdColony).
 */
package com.adcolony.sdk;

public class AdColonyAppOptions {

    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}

/*
 * Stand-in for ayeT-Studios' balance callback (see com.ayetstudios.publishersdk.AyetSdk).
 */
package com.ayetstudios.publishersdk.interfaces;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public interface UserBalanceCallback {
    void userBalanceChanged(SdkUserBalance userBalance);

    void userBalanceInitialized(SdkUserBalance userBalance);

    void initializationFailed();
}

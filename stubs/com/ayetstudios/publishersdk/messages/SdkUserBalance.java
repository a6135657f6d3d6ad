/*
 * Stand-in for ayeT-Studios' user balance (see com.ayetstudios.publishersdk.AyetSdk); the app
 * reads nothing of it.
 */
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
}

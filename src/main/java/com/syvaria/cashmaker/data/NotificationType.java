/*
 * Holds the notification type name NEW_COINS as a shared string.
 */
package com.syvaria.cashmaker.data;

public class NotificationType {

	public static String NEW_COINS = "NEW_COINS";
}

/*
 * Stand-in for AdColony's AdColonyAdOptions (see AdColony); the app reads nothing of it.
 */
package com.adcolony.sdk;

public class AdColonyAdOptions {
}

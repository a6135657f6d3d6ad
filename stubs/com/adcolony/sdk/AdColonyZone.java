/*
 * Stand-in for AdColony's AdColonyZone (see AdColony); the app reads nothing of it.
 */
package com.adcolony.sdk;

public class AdColonyZone {
}

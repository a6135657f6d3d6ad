/*
 * Stand-in for a Pollfish survey (see com.pollfish.main.PollFish); the app reads nothing of it.
 */
package com.pollfish.classes;

public class SurveyInfo {
}

/*
 * Stand-in for a Pollfish listener (see com.pollfish.main.PollFish).
 */
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}

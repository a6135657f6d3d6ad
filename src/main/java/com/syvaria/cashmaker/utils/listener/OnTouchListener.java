/*
 * Touch listener that leaves every touch event unhandled, with helpers that run a view's
 * background TransitionDrawable forward or back over a fixed duration.
 */
package com.syvaria.cashmaker.utils.listener;

import android.graphics.drawable.TransitionDrawable;
import android.view.MotionEvent;
import android.view.View;

public class OnTouchListener implements View.OnTouchListener {

    private final int TRANSITION_TIME = 250;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false lets the view and other handlers still process the event.
        return false;
    }

    private void startTransition(View v) {
        // The background must be a TransitionDrawable, or this cast throws ClassCastException.
        TransitionDrawable drawable = (TransitionDrawable) v.getBackground();
        drawable.startTransition(TRANSITION_TIME);
    }

    private void reverseTransition(View v) {
        TransitionDrawable drawable = (TransitionDrawable) v.getBackground();
        drawable.reverseTransition(TRANSITION_TIME);
    }
}

/*
 * Stand-in for the Pollfish survey SDK, which is not rebuilt here: only the members the app calls.
 * The survey to show is what the stand-in holds (survey, none until its caller, a test or the
 * start, sets it): initWith opens it, completes it and closes it; with none, no survey is
 * available.
 */
package com.pollfish.main;

import android.app.Activity;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public class PollFish {

    public static SurveyInfo survey;

    public static void initWith(Activity activity, ParamsBuilder params) {
        SurveyInfo shown = survey;
        survey = null;
        if (shown == null) {
            params.surveyNotAvailableListener.onPollfishSurveyNotAvailable();
            return;
        }
        params.openedListener.onPollfishOpened();
        params.completedSurveyListener.onPollfishSurveyCompleted(shown);
        params.closedListener.onPollfishClosed();
    }

    public static class ParamsBuilder {

        private PollfishSurveyNotAvailableListener surveyNotAvailableListener;
        private PollfishCompletedSurveyListener completedSurveyListener;
        private PollfishClosedListener closedListener;
        private PollfishOpenedListener openedListener;

        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder build() {
            return this;
        }

        public ParamsBuilder requestUUID(String requestUUID) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            surveyNotAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
            completedSurveyListener = listener;
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            closedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            openedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            return this;
        }
    }
}

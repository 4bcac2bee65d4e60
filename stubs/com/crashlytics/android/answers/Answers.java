// Stand-in for Crashlytics Answers, the analytics event logger the exit page adapters call (an
// analytics service; this plain stand-in writes each event to the Android log instead of sending
// it).
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "EventLog";
    private static Answers instance;

    /** The single logger. */
    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    /** Records one content view event. */
    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, event.toString());
    }
}

// Stand-in for the obfuscated analytics event logger the exit page adapters call (an analytics
// service; this plain stand-in writes each event to the Android log instead of sending it).
package com.crashlytics.android.a;

import android.util.Log;

public class b_2 {

    private static final String TAG = "EventLog";
    private static b_2 instance;

    /** The single logger. */
    public static synchronized b_2 c() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** Records one event. */
    public void a(m event) {
        Log.i(TAG, event.toString());
    }
}

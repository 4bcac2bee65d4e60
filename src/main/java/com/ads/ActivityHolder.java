/*
 * Process-wide singleton holding the Activity that the ad classes use to build ad views, read
 * resources and reach the UI thread.
 */
package com.ads;

import android.app.Activity;

public class ActivityHolder {

    private static ActivityHolder instance;

    //activity
    public Activity activity;

    public static synchronized ActivityHolder getInstance() {
        synchronized (ActivityHolder.class) {
            if (instance == null)
                instance = new ActivityHolder();

            return instance;
        }
    }
}

package com.ads;

import android.content.Context;

import com.drarivel.myphotomusicplayer.R;

/**
 * Ad unit ids in use: filled from the ad server's answer, or from the app's string resources
 * when that fails. Empty until one of the two has run.
 */
public class AdConfig {

    public static String appId = "";
    public static String bannerId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String rewardedId = "";

    /**
     * Replaces all five ids with the resource values, even ones the server already set. AdsTest
     * compares the ids with these same resources after any config error.
     */
    public static void loadDefaults(Context context) {
        appId = context.getString(R.string.admob_app_id);
        bannerId = context.getString(R.string.admob_banner);
        interstitialId = context.getString(R.string.admob_intertistial);
        nativeId = context.getString(R.string.admob_native);
        rewardedId = context.getString(R.string.admob_rewarded);
    }
}

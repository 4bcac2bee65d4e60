package com.android.support.exitpage.data;

import java.util.HashMap;

/**
 * Values the section adapters pick from at random, and the fields that pass data between the
 * exit page's screens.
 */
public class AppConstants {

    /**
     * Every array here must stay non-empty: readers pick with nextInt(length), and nextInt(0)
     * throws.
     */
    public static final String[] RATINGS = {"3.9", "4.1", "4.3", "4.4", "4.5", "4.6", "4.7", "4.8"};
    public static final String[] SIZES = {"3.2 MB", "5.8 MB", "8.4 MB", "12 MB", "16 MB", "24 MB"};
    public static final String[] DOWNLOAD_COUNTS = {"1K+", "5K+", "10K+", "50K+", "100K+", "500K+", "1M+"};
    public static final String[] REVIEW_COUNTS = {"86", "240", "512", "1,204", "3,870", "12,415"};
    public static final String[] updateTimes = {"Today", "Yesterday", "2 days ago", "1 week ago", "2 weeks ago", "1 month ago"};
    public static final String[] versions = {"1.0", "1.0.3", "1.2", "1.4.1", "2.0", "2.1.5", "3.0"};

    // Section JSON by "key" + position, published by the last exit page fragment that made its
    // view.
    public static HashMap<String, String> configMap = new HashMap<>();

    // The section whose header was tapped, read by MoreAppActivity.
    public static String selectedSectionTitle = "";
    /**
     * readApps on this initial "" hits a JSONException and returns no apps.
     */
    public static String selectedSectionJson = "";
}

/*
 * Entry point for ads start-up. It stores the given Activity in ActivityHolder for the other ad
 * classes and starts the remote ad-id fetch that ends in listener.onReady. It then initialises the
 * Mobile Ads SDK without waiting for its completion callback.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdsInitializer {

    public static void initialize(Activity activity, InitListener listener) {
        ActivityHolder.getInstance().activity = activity;
        RemoteConfigLoader.loadAdConfig(activity, listener);
        // Admob sdk
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    /**
     * Told once the ad ids are in place, whether they came from the server or from the defaults.
     */
    public interface InitListener {
        void onReady(Context context);
    }
}

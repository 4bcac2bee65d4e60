// Stand-in for the mobile ads SDK's InterstitialAd (not the real SDK): a load with an ad unit id
// succeeds with a placeholder ad, which show() opens and closes at once; a load without an id
// fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        // The placeholder opens no screen of its own, so it keeps no context.
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The result is posted, so it reaches the listener that is set when it runs. */
    public void loadAd(AdRequest adRequest) {
        final boolean hasUnit = !TextUtils.isEmpty(adUnitId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = hasUnit;
                if (adListener == null) {
                    return;
                }
                if (hasUnit) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad is shown once; opened and closed follow on the main thread. */
    public void show() {
        if (!loaded) {
            Log.w("InterstitialAd", "The interstitial has not loaded.");
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    // Closed follows at once here; in the SDK it waits for the user to dismiss the
                    // ad.
                    adListener.onAdClosed();
                }
            }
        });
    }
}

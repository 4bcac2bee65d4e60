/*
 * Runs one interstitial ad and one banner ad through a lazily created singleton that borrows the
 * Activity stored in ActivityHolder, so that holder must be filled before any method here runs. Ad
 * unit ids come from AdConfig when they are non-empty, and otherwise from string resources. The
 * interstitial is requested at init, shown on the UI thread with a listener that reloads it and
 * releases the caller, and requested again after every close. The banner is built on the UI
 * thread, and each time it loads it is placed in the container given to showBanner.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drarivel.myphotomusicplayer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Callback that lets the caller continue after showInterstitial, fired when the ad closes,
     * when it fails, or at once when no ad was ready.
     */
    public interface DismissListener {
        void onDismissed();
    }

    private static AdManager instance;
    /**
     * Replaced by a new instance in createInterstitial whenever loadInterstitial finds it missing
     * or not loaded.
     */
    private InterstitialAd interstitialAd;
    private boolean interstitialPending = false;
    private boolean bannerPending = false;
    private static boolean interstitialShown = false;
    private static boolean bannerFailed = false;
    /**
     * Static, so it holds only the listener of the latest showInterstitial call, and the close or
     * fail handlers call whatever is stored here when they fire.
     */
    private static DismissListener pendingDismiss = null;
    /**
     * adContainer is set by showBanner and receives bannerView, while bannerContainer is created
     * lazily by setBannerPosition and made visible on each banner load.
     */
    private RelativeLayout adContainer, bannerContainer;
    /**
     * Replaced by a new AdView on every loadBanner call.
     */
    AdView bannerView;
    boolean bannerVisible = false;

    /**
     * Starts the first interstitial request, which needs ActivityHolder to hold an Activity
     * because createInterstitial builds the ad from it.
     */
    public void init() {
        Log.w("msg", "Adm  Admanager int");
        loadInterstitial();
    }

    //Inter Load ||| create a new one if null or not loaded
    public void loadInterstitial() {
        // An ad that is still loading also counts as not loaded here, so it is replaced by a new
        // request. An ad that is already loaded is kept.
        Log.w("msg", "Adm loadInterstitial");


        if (interstitialAd == null) {
            Log.w("msg", "Adm admob mInterstitialAd null");
            createInterstitial();
        } else if (interstitialAd != null && !interstitialAd.isLoaded()) {
            Log.w("msg", "Adm admob mInterstitialAd !isLoaded");
            createInterstitial();
        }

    }

    //Ad mob init
    @SuppressLint("MissingPermission")
    public void createInterstitial() {
        // Each call builds a new InterstitialAd bound to the stored Activity, and the previous
        // object is dropped from this field.
        interstitialAd = new InterstitialAd(ActivityHolder.getInstance().activity);
        Log.w("msg", "Adm intert---" + AdConfig.interstitialId);
        // A non-empty id from AdConfig is used, and an empty one falls back to the
        // admob_intertistial string resource.
        if (!AdConfig.interstitialId.equals("")) {
            Log.w("msg", "Adm intert serv---" + AdConfig.interstitialId);
            interstitialAd.setAdUnitId(AdConfig.interstitialId);
        } else {
            interstitialAd.setAdUnitId(ActivityHolder.getInstance().activity.getResources().getString(R.string.admob_intertistial));
        }


        //load Ad to inertstialAd
        AdRequest interstitialRequest = new AdRequest.Builder().build();


        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.w("msg", "Adm admob mInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w("msg", "Adm  Admob inter failed---  " + errorCode);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Requests a fresh ad after a close so that a later show has one ready.
            // showInterstitial swaps this listener for its own before showing.
            @Override
            public void onAdClosed() {
                loadInterstitial();
                Log.w("msg", "admob mInterstitialAd onAdClosed");
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    //Returns true if the interstitial is loaded
    public boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isLoaded();

    }


    /**
     * Returns the configured native id as stored, with no resource fallback, unlike the banner and
     * interstitial ids.
     */
    public String getNativeAdId() {
        return AdConfig.nativeId;
    }

    /**
     * The caller is released only through the listener, never by this method returning. On the UI
     * thread it either shows a loaded ad or requests a new one and calls the listener at once.
     */
    public void showInterstitial(DismissListener listener) {
        pendingDismiss = listener;
        Log.w("msg", "Adm showInterstitial");
        ActivityHolder.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Log.w("msg", "Adm showInterstitial  2 ");

                if (isInterstitialReady()) {
                    // if AdMob is loaded
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // Replaces the load-time listener, so that closing this shown ad both
                        // starts the next load and releases the caller.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadInterstitial();
                                pendingDismiss.onDismissed();

                            }

                            // A failure on this ad also triggers a reload and releases the caller,
                            // so the caller's flow does not stall.
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                loadInterstitial();
                                pendingDismiss.onDismissed();
                            }
                        });
                        //show ad mob interstital
                        interstitialAd.show();

                    } else {
                        loadInterstitial();
                        // The caller is notified right away, before the new ad finishes loading.
                        pendingDismiss.onDismissed();
                    }
                } else {
                    // If not loaded, reload and notify the listener
                    Log.w("msg", "Ad is not ready try to reload");
                    loadInterstitial();
                    // With no ready ad, the flow never waits: a load is started and the listener
                    // runs in the same UI-thread step.
                    pendingDismiss.onDismissed();
                }

            }

        });


    }


    /**
     * Builds a new smart banner and resets bannerFailed on each call. The view goes on screen only
     * when onAdLoaded fires, through addBannerView.
     */
    @SuppressLint("MissingPermission")
    private void loadBanner(RelativeLayout adContainer) {
        bannerFailed = false;

        bannerView = new AdView(ActivityHolder.getInstance().activity);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        Log.w("msg", "Adm banner ---" + AdConfig.bannerId);
        if (!AdConfig.bannerId.equals("")) {
            Log.w("msg", "Adm banner ser ---" + AdConfig.bannerId);
            bannerView.setAdUnitId(AdConfig.bannerId);
        } else {
            bannerView.setAdUnitId(ActivityHolder.getInstance().activity.getResources().getString(R.string.admob_banner));
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerView.loadAd(adRequest);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.w("msg", "Adm banner onAdFailedToLoad");
                // Records that the latest banner request failed. The next loadBanner or a
                // successful load clears it.
                bannerFailed = true;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerFailed = false;
                Log.w("msg", "Adm banner onAdLoaded");
                // Fires again on each refreshed load, which is why addBannerView checks whether
                // the view already has a parent.
                addBannerView(true);
            }
        });

    }


    /**
     * Stores the container so that addBannerView can place the banner in it later. If no Activity
     * is held, nothing is loaded.
     */
    public void showBanner(RelativeLayout adContainer) {
        this.adContainer = adContainer;
        if (ActivityHolder.getInstance().activity != null) {
            ActivityHolder.getInstance().activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadBanner(adContainer);
                }
            });
        }
    }

    //show admob view
    private void addBannerView(boolean adLoaded) {

        Log.w("msg", "Adm  addAdView " + adLoaded);
        // Position 5 gives bannerContainer bottom, horizontally centred gravity, and this call
        // also creates that container on first use.
        setBannerPosition(5);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ActivityHolder.getInstance().activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A refreshed banner loads again while it is already in the container.
        if (bannerView.getParent() == null) {
            // Attached with full width and content height, and only once per AdView, since a
            // second addView of a parented view would throw.
            adContainer.addView(bannerView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // bannerContainer is non-null here because setBannerPosition just above creates it when it
        // is missing.
        bannerContainer.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
        // Draws the banner above the other children of its container.
        bannerView.bringToFront();
    }


    /**
     * Forwards to the current banner and does nothing before loadBanner has built one. The same
     * holds for resumeBanner and destroyBanner.
     */
    public void pauseBanner() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    public void resumeBanner() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Maps 0 to 6 onto a grid: 0 to 2 are top left, centre and right, 3 is centre, and 4 to 6 are
     * the bottom row. For example, 4 gives BOTTOM|LEFT. Any other value leaves gravity at 0.
     */
    public void setBannerPosition(int position) {
        if (bannerContainer == null) {
            bannerContainer = new RelativeLayout(ActivityHolder.getInstance().activity);
        } else {
            // A container that is already built is detached from its parent first, and that parent
            // must be a FrameLayout or the cast throws.
            FrameLayout frameLayout = (FrameLayout) bannerContainer.getParent();
            if (frameLayout != null) {
                frameLayout.removeView(bannerContainer);
            }
        }
        int gravity = 0;
        switch (position) {
            case 0:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.CENTER;
                break;
            case 4:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 5:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 6:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }
        bannerContainer.setGravity(gravity);
    }


    /**
     * Creates the single AdManager on first call. Holding the class lock makes concurrent first
     * calls share one instance.
     */
    public static synchronized AdManager getInstance() {
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager();
            }
            return instance;
        }
    }
}

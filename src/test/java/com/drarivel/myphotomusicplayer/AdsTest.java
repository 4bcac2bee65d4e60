/*
 * Robolectric tests of the ad setup. One test checks that the server's config fills the banner,
 * interstitial, native and rewarded ids, and that interstitials call back after showing or at once
 * when none is ready. It also checks that native ads appear in the new playlist dialog and on the
 * theme page, and are hidden when they fail. The other test serves config that gives no usable ids
 * from a local AdServer, and expects the string resource defaults.
 */
package com.drarivel.myphotomusicplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.AdConfig;
import com.ads.AdManager;
import com.ads.RemoteConfigLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import adserver.AdServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AdsTest extends StartedApp {

    @Test
    public void serverConfigDrivesInterstitialAndNativeAds() throws Exception {
        start();
        assertEquals("ca-app-pub-1111111111111111/2000000001", AdConfig.bannerId);
        assertEquals("ca-app-pub-1111111111111111/2000000002", AdConfig.interstitialId);
        assertEquals("ca-app-pub-1111111111111111/2000000003", AdConfig.nativeId);
        assertEquals("ca-app-pub-1111111111111111/2000000004", AdConfig.rewardedId);

        // The caller goes on after an ad that was shown, and at once when none is loaded.
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.isInterstitialReady());
        // Lambdas may not assign captured locals, so each callback sets its own slot of this
        // array.
        boolean[] done = new boolean[2];
        ads.showInterstitial(() -> done[0] = true);
        assertFalse(done[0]);
        // done[0] stays false until AppHost.idle runs pending work, so the callback comes after
        // the ad rather than inside showInterstitial.
        AppHost.idle();
        assertTrue(done[0]);
        // Right after createInterstitial no ad is ready, so the next show has to call back without
        // any idling.
        ads.createInterstitial();
        assertFalse(ads.isInterstitialReady());
        ads.showInterstitial(() -> done[1] = true);
        assertTrue(done[1]);
        AppHost.idle();

        // Native ads in the new playlist dialog and on the theme page; hidden when one fails.
        assertEquals("Sample ad", headline(playlistDialogAd()));
        assertEquals("Sample ad", headline(themePageAd()));
        // With an empty unit id, the native loads that follow fail.
        AdConfig.nativeId = "";
        FrameLayout failed = playlistDialogAd();
        assertEquals(View.GONE, failed.getVisibility());
        // A child count of 0 shows that the failed ad view was removed, not only hidden.
        assertEquals(0, failed.getChildCount());
        failed = themePageAd();
        assertEquals(View.GONE, failed.getVisibility());
        assertEquals(0, failed.getChildCount());
    }

    @Test
    public void configFallsBackToTheAppDefaultsOnAnyError() throws Exception {
        prepare();
        File data = File.createTempFile("ads", ".json");
        Files.write(data.toPath(), "{}".getBytes());
        AdServer server = AdServer.start(data);
        try {
            // An unknown package: the server answers 404.
            System.setProperty("ads.config.url", server.url());
            start();
            assertDefaults();

            // The app is known but has no ad ids.
            Files.write(data.toPath(), ("{\"" + activity.getPackageName() + "\": {\"admob_data\": []}}").getBytes());
            // Clearing the ids first means assertDefaults passes only if this load wrote them
            // again.
            AdConfig.bannerId = AdConfig.interstitialId = AdConfig.nativeId = AdConfig.rewardedId = "";
            boolean[] ready = {false};
            RemoteConfigLoader.loadAdConfig(activity, context -> ready[0] = true);
            // loadAdConfig reports through its callback, so the test idles until the flag is set
            // and fails if it never is.
            assertTrue(AppHost.idleUntil(() -> ready[0]));
            assertDefaults();
        } finally {
            server.stop();
            data.delete();
        }
    }

    private void assertDefaults() {
        assertEquals(activity.getString(R.string.admob_banner), AdConfig.bannerId);
        assertEquals(activity.getString(R.string.admob_intertistial), AdConfig.interstitialId);
        assertEquals(activity.getString(R.string.admob_native), AdConfig.nativeId);
        assertEquals(activity.getString(R.string.admob_rewarded), AdConfig.rewardedId);
    }

    /** The playlists page's add bar opens the dialog; its ad container once the ad has answered. */
    private FrameLayout playlistDialogAd() {
        Cherry_MainActivity.selectPage(3);
        Cherry_MainPListFragment.addLayout.performClick();
        AppHost.idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.native_ad_container_admob);
    }

    private FrameLayout themePageAd() {
        activity.findViewById(R.id.img23).performClick();
        AppHost.idle();
        return activity.findViewById(R.id.theme_fragment).findViewById(R.id.native_ad_container_admob);
    }

    private static String headline(FrameLayout container) {
        assertEquals(View.VISIBLE, container.getVisibility());
        return ((TextView) container.findViewById(R.id.ad_headline)).getText().toString();
    }
}

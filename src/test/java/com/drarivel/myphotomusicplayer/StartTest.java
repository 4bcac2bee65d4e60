/*
 * Starts the main activity without the storage permission and checks that it asks for it with
 * request code 1 and builds nothing while the permission is refused. After a grant it must build
 * the four-page pager, its tabs and the banner ad once the ad config has arrived. The test then
 * checks the tab icons and the header on a page change, and that reloading the banner keeps a
 * single ad view.
 */
package com.drarivel.myphotomusicplayer;

import android.Manifest;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cherry.musicplayer.coordinatortablayout.Cherry_CoordinatorTabLayout;

import com.ads.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends StartedApp {

    @Test
    public void asksForStorageThenBuildsTheScreenWithAdsStarted() throws Exception {
        prepare();
        // setup() runs the activity up to resumed, and the permission request is made during that
        // start.
        ActivityController<Cherry_MainActivity> controller = Robolectric.buildActivity(Cherry_MainActivity.class).setup();
        Cherry_MainActivity activity = controller.get();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // There is no pager adapter while the permission is missing.
        assertNull(((ViewPager) activity.findViewById(R.id.vp)).getAdapter());
        // A refusal with "don't ask again" is not asked again.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        // assertSame shows that no new request was made after the refusal.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED. The grant is also set on the application, so that a later check
        // of the permission passes.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        // Waits until the banner id has been fetched.
        AppHost.idleUntil(() -> !AdConfig.bannerId.isEmpty());

        assertEquals(4, ((ViewPager) activity.findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals(4, Cherry_CoordinatorTabLayout.tabLayout.getTabCount());
        // A page change gives its tab the pressed icon, the others the unpressed, and its header.
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2, false);
        assertEquals(R.drawable.album_pressed, shadowOf(Cherry_CoordinatorTabLayout.tabLayout.getTabAt(2).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.songs_unpressed, shadowOf(Cherry_CoordinatorTabLayout.tabLayout.getTabAt(0).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.album_default, shadowOf(Cherry_CoordinatorTabLayout.headerImage.getBackground()).getCreatedFromResId());
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        assertNotNull(activity.findViewById(R.id.collapse_layout));
        assertEquals("ca-app-pub-1111111111111111/2000000001", AdConfig.bannerId);
        RelativeLayout banner = activity.findViewById(R.id.banner_ad);
        // The banner holds a view whose first text is Ad.
        assertEquals("Ad", findText(banner));
        // The banner's refresh loads it again while it is shown.
        ((AdView) banner.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        AppHost.idle();
        // Reloading replaces the banner's content rather than adding a second child.
        assertEquals(1, banner.getChildCount());
    }

    /**
     * Searches depth-first for the first TextView under the given view and returns its text, or
     * null when there is none.
     */
    private static String findText(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = findText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}

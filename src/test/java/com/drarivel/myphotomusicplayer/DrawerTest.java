/*
 * Walks the main activity's navigation drawer through its list rows and checks where each row
 * leads. Rows 0 to 3 move the view pager to the page with the same index. Rows 4 and 5 show a
 * theme fragment over the tabs, and row 0 hides it again. Row 6 starts a plain-text share and row
 * 7 starts a store view intent.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends StartedApp {

    @Test
    public void drawerEntriesOpenPagesThemePagesShareAndStorePage() throws Exception {
        start();
        DrawerLayout drawerLayout = activity.findViewById(R.id.main_drawer_layout);
        RecyclerView list = activity.findViewById(R.id.list);
        ViewPager pager = activity.findViewById(R.id.vp);

        // Entries 4, 3, 2, then 1 (which waits for the interstitial) open their pages.
        for (int entry = 3; entry >= 0; entry--) {
            // The drawer opens without animation, so it is open at once and the click has to close
            // it.
            drawerLayout.openDrawer(Gravity.START, false);
            assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
            row(list, entry).performClick();
            assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
            // Entry 1 moves only once the interstitial has closed.
            assertEquals(entry == 0 ? 1 : entry, pager.getCurrentItem());
            // The loop counts down so row 0 can be checked before the pager moves. The previous
            // pass left the pager on page 1, so before idling the check expects 1 for row 0. After
            // AppHost.idle() the pager shows page 0.
            AppHost.idle();
            assertEquals(entry, pager.getCurrentItem());
        }

        // Entries 5 and 6: the theme pages over the tabs.
        tapRow(list, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme_fragment).getVisibility());
        assertTrue(themePage() instanceof Cherry_ThemeFragment);
        tapRow(list, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theme_fragment).getVisibility());
        assertTrue(themePage() instanceof Cherry_Topbar_theme);
        tapRow(list, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.theme_fragment).getVisibility());

        // Entry 7 shares the app's store address, entry 8 opens its store page.
        tapRow(list, 6);
        // getNextStartedActivity pops the intent recorded by the activity's shadow, so each tap's
        // intent is read once, in order.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is checked, so any text placed before the store address
        // may change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.drarivel.myphotomusicplayer"));
        tapRow(list, 7);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.drarivel.myphotomusicplayer", store.getDataString());
    }

    /**
     * Returns whatever fragment sits in the theme container. Callers only test its class with
     * instanceof.
     */
    private Object themePage() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.theme_fragment);
    }
}

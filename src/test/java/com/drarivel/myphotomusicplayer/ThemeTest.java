/*
 * Drives the theme page and the top-bar page through Robolectric and checks which picture each
 * image view ends up showing, using a Glide-wide request listener. watchGlide must run before
 * start(), so that loads made while the activity starts are recorded too; each load that reaches
 * onResourceReady is stored in `shown` under its target view. assertShown then runs the main
 * looper until the view's entry matches. Both tests also check the "mypref" preferences, and the
 * first one checks that a saved theme is applied again after the activity is rebuilt.
 */
package com.drarivel.myphotomusicplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cherry.musicplayer.coordinatortablayout.Cherry_CoordinatorTabLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThemeTest extends StartedApp {
    // What Glide last showed in each image view.
    private final Map<View, String> shown = new HashMap<>();

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the play screen's header gets a size
    public void themePageSavesABundledOrGalleryThemeForEveryHeader() throws Exception {
        String picture = prepare().addPicture("pick.png", Color.RED);
        watchGlide();
        start();
        SharedPreferences prefs = activity.getSharedPreferences("mypref", 0);
        activity.findViewById(R.id.img23).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, Cherry_MainActivity.themeContainer.getVisibility());
        GridView grid = activity.findViewById(R.id.shimmerGridView);
        // Four cells: cell 2 is a bundled asset theme, and cell 0 opens the gallery instead of
        // applying a theme.
        assertEquals(4, grid.getAdapter().getCount());

        tapCell(grid, 2);
        // A bundled theme is saved as its asset-relative path with boolTheme false; the gallery
        // pick below saves a full uri with boolTheme true.
        assertEquals("theme/theme_2.png", prefs.getString("theme", ""));
        assertFalse(prefs.getBoolean("boolTheme", true));
        // Glide gets the saved path prefixed with the asset scheme, so this string is the model
        // expected in every themed view.
        String asset = "file:///android_asset/theme/theme_2.png";
        assertThemed(asset);
        assertFalse(shown.containsKey(Cherry_PlayScreenFragment.homeImage)); // the art view keeps the song's art
        assertEquals(View.GONE, Cherry_MainActivity.themeContainer.getVisibility());

        // The next start reads the saved theme.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(Cherry_MainActivity.class).setup().get();
        assertThemed(asset);

        // Cell 0: a picture from the gallery.
        activity.findViewById(R.id.img23).performClick();
        AppHost.idle();
        tapCell(activity.findViewById(R.id.shimmerGridView), 0);
        // Robolectric records the started intent instead of launching a gallery, so the test
        // answers it itself below.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.fromFile(new File(picture));
        // Answers the pick as a gallery would: RESULT_OK with the picture's uri as data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri.toString(), prefs.getString("theme", ""));
        assertTrue(prefs.getBoolean("boolTheme", false));
        assertThemed(uri.toString());
        assertEquals(View.GONE, Cherry_MainActivity.themeContainer.getVisibility());
    }

    @Test
    public void topBarPageTakesExactlyFourPicturesAsPageHeaders() throws Exception {
        prepare();
        // Five pictures, one more than the page accepts, with red values 0, 50, 100, 150 and 200
        // so the files differ.
        for (int i = 0; i < 5; i++) {
            host.addPicture("pic" + i + ".png", new Color(50 * i, 100, 200));
        }
        watchGlide();
        start();
        SharedPreferences prefs = activity.getSharedPreferences("mypref", 0);
        activity.findViewById(R.id.img12).performClick();
        AppHost.idle();
        GridView grid = activity.findViewById(R.id.grid_click);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            tapCell(grid, i);
            // The adapter item is the picture's path, recorded in tap order.
            paths.add((String) grid.getAdapter().getItem(i));
        }
        // With only three picked, Done shows a toast, saves no "size" key and leaves the page
        // open.
        activity.findViewById(R.id.btnDone).performClick();
        AppHost.idle();
        assertEquals("Please Select Any 4 Images ..", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("size"));
        assertEquals(View.VISIBLE, Cherry_MainActivity.themeContainer.getVisibility());

        tapCell(grid, 3);
        paths.add((String) grid.getAdapter().getItem(3));
        // The fifth tap is refused with a toast, so the saved list below still holds four paths.
        tapCell(grid, 4);
        assertEquals("You Can Select Only 4 Images ..", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnDone).performClick();
        AppHost.idle();
        // Saved as a count plus array_theme0 to array_theme3, in the order the cells were tapped.
        assertEquals(4, prefs.getInt("size", 0));
        for (int i = 0; i < 4; i++) {
            assertEquals(paths.get(i), prefs.getString("array_theme" + i, ""));
        }
        assertEquals(paths, Cherry_MainActivity.themePaths);
        assertEquals(View.GONE, Cherry_MainActivity.themeContainer.getVisibility());
        ImageView header = Cherry_CoordinatorTabLayout.headerImage;
        assertShown(paths.get(0), header);

        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2, false);
        assertShown(paths.get(2), header);
    }

    private void watchGlide() {
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(
                new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                        // Returning false lets Glide go on as usual. Failures are not recorded, so
                        // an assertShown on a failed load waits until idleUntil gives up, and
                        // assertEquals then reports it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                                                   DataSource source, boolean first) {
                        // The cast takes every request's target to be a view target.
                        shown.put(((ViewTarget<?, ?>) target).getView(), String.valueOf(model));
                        return false;
                    }
                }));
    }

    /** The picture reaches the page headers, the main header and the play screen's background. */
    private void assertThemed(String model) {
        // The static fields are read at call time, so after a rebuild they give the views that the
        // new fragments stored.
        for (ImageView image : Arrays.asList(Cherry_AllFragment.homeImage, Cherry_ArtistFragment.homeImage,
                Cherry_AlbumFragment.homeImage, Cherry_MainPListFragment.homeImage,
                Cherry_MainActivity.themeImage, Cherry_PlayScreenFragment.playbackImage)) {
            assertShown(model, image);
        }
    }

    private void assertShown(String model, ImageView image) {
        // idleUntil's result is ignored on purpose: when it times out, the assertEquals below
        // gives the failure message with both values.
        AppHost.idleUntil(() -> model.equals(shown.get(image)));
        assertEquals(model, shown.get(image));
    }

    private static void tapCell(GridView grid, int i) {
        // Lays the grid out at 480 by 2000 px, so it creates its child views before one is
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        // Turns the adapter position into a child index: with the first visible position at 0,
        // cell 3 is child 3.
        grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, grid.getItemIdAtPosition(i));
        AppHost.idle();
    }
}

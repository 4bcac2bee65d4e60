/*
 * Checks the artist and album pages of the main activity's view pager against the test tracks.
 * Rows read "name\nTotal n songs". A tap hides the list and shows the matching songs in a frame,
 * and leaving and returning to the artist page brings the list back. The album test first writes
 * an art image with a sharp edge and links it to the first track in the media store, then checks
 * that the cover shows it blurred. Helpers read row titles, the middle pixel row of a shown image,
 * and whether one view lies inside another.
 */
package com.drarivel.myphotomusicplayer;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LibraryPagesTest extends StartedApp {

    @Test
    public void artistsShowSongCountsATapListsTheirSongsAndThePageComesBackToTheList() throws Exception {
        start();
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        AppHost.idle();
        // The fragments expose their lists and frames through static fields, which are read once
        // the page has been shown.
        RecyclerView artists = Cherry_ArtistFragment.recyclerView;
        // The counts come from the test tracks: Ann has two songs and Bob one. The text "Total 1
        // songs" is exactly as the app prints it.
        assertEquals(Arrays.asList("Ann\nTotal 2 songs", "Bob\nTotal 1 songs"), titles(artists));

        tapRow(artists, 0);
        assertEquals(View.GONE, artists.getVisibility());
        assertEquals(View.VISIBLE, Cherry_ArtistFragment.artistSongsFrame.getVisibility());
        RecyclerView songs = Cherry_ListArtistFragment.recyclerView;
        // The song list must live inside the artist page's frame.
        assertTrue(isInside(songs, Cherry_ArtistFragment.artistSongsFrame));
        assertEquals(Arrays.asList("Alpha Song", "Beta Song"), titles(songs));

        // Away and back without the smooth scroll (Robolectric draws no animation frames).
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        AppHost.idle();
        assertEquals(View.VISIBLE, artists.getVisibility());
        assertEquals(View.GONE, Cherry_ArtistFragment.artistSongsFrame.getVisibility());
    }

    @Test
    public void albumsShowSongCountsAndBlurredArtAndATapListsTheirSongs() throws Exception {
        // prepare() is used instead of start() so the art can be stored before the activity
        // starts.
        prepare();
        // The first album's art: left half black, right half white, a sharp edge down the middle.
        Bitmap sharp = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.BLACK);
        for (int y = 0; y < 120; y++) {
            for (int x = 60; x < 120; x++) {
                sharp.setPixel(x, y, Color.WHITE);
            }
        }
        File file = new File(host.folder, "edge.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            sharp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues art = new ContentValues();
        art.put("album_art", file.getPath());
        // Sets album_art on the media row whose _data path is the first track.
        RuntimeEnvironment.getApplication().getContentResolver().update(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, art, "_data = ?", new String[]{tracks.get(0)});
        start();
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(2);
        AppHost.idle();

        GridView grid = Cherry_AlbumFragment.gridView;
        // The grid is measured and laid out by hand so it creates its cells; 480 by 2000 leaves
        // room for both albums.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        assertEquals(2, grid.getChildCount());
        assertEquals("First Album\nTotal 2 songs", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("Second Album\nTotal 1 songs", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());

        ImageView cover = grid.getChildAt(0).findViewById(R.id.iv_icon);
        // Black on the left and white on the right as in the art, with a wide grey ramp between
        // them where the art has a sharp edge.
        assertTrue(AppHost.idleUntil(() -> cover.getDrawable() instanceof BitmapDrawable
                && middleRow(cover)[0] == Color.BLACK
                && middleRow(cover)[middleRow(cover).length - 1] == Color.WHITE));
        int greys = 0;
        for (int pixel : middleRow(cover)) {
            greys += pixel != Color.BLACK && pixel != Color.WHITE ? 1 : 0;
        }
        // At least 20 pixels in the middle row that are neither pure black nor pure white show the
        // edge was spread out. The source art has only black and white pixels.
        assertTrue("grey pixels across the edge: " + greys, greys >= 20);

        grid.getChildAt(0).performClick();
        AppHost.idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, Cherry_AlbumFragment.albumSongsFrame.getVisibility());
        assertEquals(Arrays.asList("Alpha Song", "Beta Song"), titles(Cherry_ListAlbumFragment.recyclerView));
    }

    /** The middle row of the picture an image view shows. */
    private static int[] middleRow(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] row = new int[shown.getWidth()];
        // Reads a single row: the stride and width both equal row.length, y is the middle, and the
        // height is 1. For a bitmap 120 pixels high that is row 60.
        shown.getPixels(row, 0, row.length, 0, shown.getHeight() / 2, row.length, 1);
        return row;
    }

    private static boolean isInside(View view, View parent) {
        // Walks up the parents. The chain ends at a ViewParent that is not a View, where the
        // result is false.
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
            if (!(p instanceof View)) {
                return false;
            }
        }
        return false;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row's tv_num text, so row(list, i) must yield a view for every adapter
            // position.
            texts.add(((TextView) row(list, i).findViewById(R.id.tv_num)).getText().toString());
        }
        return texts;
    }
}

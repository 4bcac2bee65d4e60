/*
 * Tests the songs page: which media entries it lists and how it shows them, and tapping a row to
 * play with the whole list as the queue. It also covers each entry of a row's more menu: play,
 * share, go to artist or album, delete, and add to playlist. Rows and their popup menus are
 * reached through the shared row() layout helper, and every click is followed by idling the main
 * looper. The playlist test reads the database by the ids held on the playlists page to check
 * which playlist each song went into.
 */
package com.drarivel.myphotomusicplayer;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongsPageTest extends StartedApp {
    /**
     * This title is 48 characters long, past the page's 40-character cut.
     */
    private static final String LONG = "A Song Whose Title Runs On Past Forty Characters";

    @Test
    public void listsMusicTracksCutsLongTitlesAndPlaysATappedRowWithTheListAsQueue() throws Exception {
        // Only prepare() runs here, so a fourth music track and a non-music ringtone entry can be
        // added before the app reads the library.
        prepare();
        tracks.add(host.addTrack(LONG, "Cid", "Third Album", 5000));
        ContentValues ringtone = new ContentValues();
        ringtone.put("_display_name", "Ringtone");
        ringtone.put("_data", new File(host.folder, "ring.wav").getPath());
        // is_music 0 marks the ringtone as not music, and the count of 4 below shows it is left
        // out.
        ringtone.put("is_music", 0);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtone);
        start();

        RecyclerView list = Cherry_AllFragment.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Alpha Song", title(list, 0));
        assertEquals("Gamma Song", title(list, 2));
        // The title is kept to its first 40 characters and followed by an ellipsis.
        assertEquals(LONG.substring(0, 40) + "...", title(list, 3));
        ImageView art = row(list, 0).findViewById(R.id.iv_icon);
        // Samples a colour from the track's album art file, which is found through the media
        // store's album_art column.
        int artColor = BitmapFactory.decodeFile(artPath(tracks.get(0))).getPixel(60, 60);
        // The row's art is the track's art picture, loaded by Glide into a rounded drawable.
        assertTrue(AppHost.idleUntil(() -> art.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) art.getDrawable()).getSourceBitmap().getPixel(5, 5) == artColor));

        tapRow(list, 1);
        // The queue is the page's whole list in order, and the tapped row's index becomes the
        // position.
        assertEquals(tracks, Cherry_Utils.queuePaths);
        assertEquals(1, Cherry_Utils.selectedPosition);
        assertTrue(Cherry_Utils.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(tracks.get(1)), shadowOf(Cherry_Utils.mediaPlayer).getDataSource());
    }

    @Test
    public void moreMenuPlayStartsThatSongWhenNothingWasPlaying() throws Exception {
        start();
        // After start a player exists but is not playing.
        assertFalse(Cherry_Utils.mediaPlayer.isPlaying());

        // Row 2 is Gamma.
        menu(2, R.id.alll_play);

        assertEquals(2, Cherry_Utils.selectedPosition);
        assertTrue(Cherry_Utils.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(tracks.get(2)), shadowOf(Cherry_Utils.mediaPlayer).getDataSource());
    }

    @Test
    public void moreMenuSharesOpensArtistsAndAlbumsAndDeletesAfterConfirm() throws Exception {
        start();
        RecyclerView list = Cherry_AllFragment.recyclerView;

        menu(1, R.id.alll_share);
        // The share goes out through a chooser that wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // the song's media content address, readable by the receiver (not its file address)
        assertEquals(Uri.parse("content://media/external/audio/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The receiver is granted read access to that content address.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        menu(1, R.id.alll_artist);
        // The artist entry switches the pager to page 1, and the album entry switches it to page
        // 2.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
        menu(1, R.id.alll_album);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());

        // After the confirm, deleting row 1 removes only Beta's file and its row.
        menu(1, R.id.alll_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.pyes).performClick();
        AppHost.idle();
        assertFalse(new File(tracks.get(1)).exists());
        assertTrue(new File(tracks.get(0)).exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Alpha Song", "Gamma Song"), Arrays.asList(title(list, 0), title(list, 1)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the Playlists page shows all its rows
    public void addToPlaylistSavesUnderThePickedPlaylistsIdAfterADeleteOrInANewOne() throws Exception {
        start();
        // With no playlists yet, adding to one shows a toast and moves the pager to the playlists
        // page, index 3.
        menu(0, R.id.alll_playlist);
        assertEquals("Create Playlist First ...", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());

        for (String name : new String[]{"A", "B", "C"}) {
            Cherry_MainPListFragment.addLayout.performClick();
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.edt_playlist_name)).setText(name);
            add.findViewById(R.id.pyes).performClick();
            AppHost.idle();
        }
        // The ids are copied before the delete changes the page's list: ids.get(0) is A, 1 is B
        // and 2 is C.
        List<String> ids = new ArrayList<>(Cherry_MainPListFragment.playlistIds);
        row(Cherry_MainPListFragment.recyclerView, 0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pyes).performClick();
        AppHost.idle();
        assertEquals(Arrays.asList("B", "C"), Cherry_MainPListFragment.playlistNames);

        // The picker's first row is now B: the song goes to B's id, not to row index + 1 (A's).
        menu(0, R.id.alll_playlist);
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.playListView);
        // Picks row 0 of the picker.
        picker.performItemClick(null, 0, 0);
        assertEquals("Song Added To B", ShadowToast.getTextOfLatestToast());
        // Only B holds Alpha, and both A's old id and C get nothing.
        assertEquals(Arrays.asList("Alpha Song"), songs(ids.get(1)));
        assertEquals(Arrays.asList(), songs(ids.get(0)));
        assertEquals(Arrays.asList(), songs(ids.get(2)));

        // "New" in the picker: name a playlist, the picker comes back with it.
        menu(2, R.id.alll_playlist);
        // plBtn opens the name dialog for a new playlist.
        ShadowDialog.getLatestDialog().findViewById(R.id.plBtn).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_playlist_name)).setText("D");
        rename.findViewById(R.id.pyes).performClick();
        AppHost.idle();
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.playListView);
        assertEquals(3, picker.getAdapter().getCount());
        assertEquals("D", picker.getAdapter().getItem(2));
        // Row 2 is D, and its id is read from the page's id list after the new playlist was added.
        picker.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("Gamma Song"), songs(Cherry_MainPListFragment.playlistIds.get(2)));
        // The Playlists page, as it is laid out, lists it too.
        RecyclerView page = Cherry_MainPListFragment.recyclerView;
        // This counts laid-out child views, not adapter items, so D must actually be on screen.
        assertEquals(3, page.getChildCount());
        assertEquals("D", ((TextView) page.getChildAt(2).findViewById(R.id.tv_num)).getText().toString());
    }

    /**
     * Returns the song names of a playlist from column 1 of its database rows. The id is kept as a
     * string on the playlists page and parsed here, and try-with-resources closes the cursor.
     */
    private List<String> songs(String playlistId) {
        List<String> names = new ArrayList<>();
        try (Cursor c = new Cherry_DatabaseHandler(activity).getPlaylistSongs(Integer.parseInt(playlistId))) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    /** Opens the "more" menu of a row of the songs page and taps one of its entries. */
    private void menu(int row, int entry) {
        // Idling lets the popup window show before the entry is looked up in the application's
        // latest popup.
        row(Cherry_AllFragment.recyclerView, row).findViewById(R.id.iv_more).performClick();
        AppHost.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(entry).performClick();
        AppHost.idle();
    }

    /**
     * Returns the text of the row's tv_num view, which shows the song title.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_num)).getText().toString();
    }

    /**
     * Returns the album art file path that the media store holds for the row whose _data equals
     * the track path. It relies on moveToFirst landing on that row.
     */
    private static String artPath(String track) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"album_art"}, "_data = ?",
                new String[]{track}, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}

/*
 * Drives the playlist pages of the started app through clicks on their views, then checks both
 * what the lists show and what the database holds. Each test starts the app and goes to the
 * playlists tab. It makes playlists through the name dialog, opens one, ticks songs on its add
 * page and saves. The helpers lay a list out before reading or tapping a row, and idle the main
 * looper after each click so that dialogs, page changes and list refreshes are done before the
 * asserts. The database checks take the first playlist made as id 1 and the second as id 2.
 */
package com.drarivel.myphotomusicplayer;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.coordinatortablayout.Cherry_CoordinatorTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistsTest extends StartedApp {

    @Test
    public void makesPlaylistAndRefusesEmptyOrTakenName() throws Exception {
        start();
        showPlaylistsPage();
        makePlaylist("Road");
        assertEquals(Arrays.asList("Road"), rowTitles(Cherry_MainPListFragment.recyclerView));
        assertEquals(Arrays.asList("Road"), playlistNames());

        // An empty name is refused with a toast, and the checks below show that no row or record
        // is added.
        makePlaylist("");
        assertEquals("Please Enter Playlist Name ...", ShadowToast.getTextOfLatestToast());
        // Closes the dialog from the refused attempt so that the duplicate attempt works on a
        // fresh dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // A name already taken is refused the same way, which leaves exactly one Road.
        makePlaylist("Road");
        assertEquals("This Playlist Is Alerady Available ...", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Road"), rowTitles(Cherry_MainPListFragment.recyclerView));
        assertEquals(Arrays.asList("Road"), playlistNames());
    }

    @Test
    public void opensPlaylistSavesTickedSongsAndPlaysThem() throws Exception {
        start();
        showPlaylistsPage();
        makePlaylist("Road");
        // Tapping the playlist's row opens its song page, which is empty for a new playlist.
        tapRow(Cherry_MainPListFragment.recyclerView, 0);
        assertEquals(0, Cherry_SubPListFragment.recyclerView.getAdapter().getItemCount());

        openAddPage();
        // Rows 0 and 2 are Alpha and Gamma, and row 1, Beta, stays unticked.
        tapRow(Cherry_PListAddSongFragment.recyclerView, 0);
        tapRow(Cherry_PListAddSongFragment.recyclerView, 2);
        assertEquals(Arrays.asList(true, false, true), ticks());
        save();
        assertEquals(Arrays.asList("Alpha Song", "Gamma Song"), rowTitles(Cherry_SubPListFragment.recyclerView));
        // Playlist id 1 is Road, the first playlist made.
        assertEquals(Arrays.asList("Alpha Song", "Gamma Song"), songsOf(1));

        // Untick Alpha, tick Beta, leave Gamma ticked: Gamma stays once.
        openAddPage();
        // The add page opens with the playlist's saved songs already ticked.
        assertEquals(Arrays.asList(true, false, true), ticks());
        tapRow(Cherry_PListAddSongFragment.recyclerView, 0);
        tapRow(Cherry_PListAddSongFragment.recyclerView, 1);
        save();
        // The kept song keeps its place and the newly ticked one follows it, so Gamma comes before
        // Beta rather than in library order.
        assertEquals(Arrays.asList("Gamma Song", "Beta Song"), songsOf(1));
        assertEquals(Arrays.asList("Gamma Song", "Beta Song"), rowTitles(Cherry_SubPListFragment.recyclerView));

        // a second load of the playlist's songs keeps its lists in step
        ((Cherry_SubPListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_fragement4)).loadSongs();
        // Row 1 is Beta. The queue is the playlist's own songs, ids 3 then 2 in playlist order,
        // with Beta at position 1. Its path reaches the player as a parsed Uri string.
        tapRow(Cherry_SubPListFragment.recyclerView, 1);
        assertEquals(Arrays.asList("3", "2"), Cherry_Utils.queueMusicIds);
        ShadowMediaPlayer player = shadowOf(Cherry_Utils.mediaPlayer);
        assertEquals(DataSource.toDataSource(Uri.parse(tracks.get(1)).toString()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(Arrays.asList(tracks.get(2), tracks.get(1)), Cherry_Utils.queuePaths);
        assertEquals(1, Cherry_Utils.selectedPosition);

        // share from a playlist row: the song as audio, by its media content address
        row(Cherry_SubPListFragment.recyclerView, 1).findViewById(R.id.iv_more).performClick();
        // Lets the popup window appear before its share entry is looked up.
        AppHost.idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_share).performClick();
        // The started activity is a chooser, and the send intent sits in its EXTRA_INTENT. Beta's
        // media id is 2.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.parse("content://media/external/audio/media/2"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void untickLeavesTheSongInOtherPlaylists_deletesPlaylistWithItsSongsAfterConfirm() throws Exception {
        start();
        showPlaylistsPage();
        makePlaylist("One");
        // One becomes id 1 and Two becomes id 2.
        makePlaylist("Two");
        tapRow(Cherry_MainPListFragment.recyclerView, 0);
        openAddPage();
        // One gets Alpha.
        tapRow(Cherry_PListAddSongFragment.recyclerView, 0);
        save();
        showPlaylistsPage();
        tapRow(Cherry_MainPListFragment.recyclerView, 1);
        openAddPage();
        tapRow(Cherry_PListAddSongFragment.recyclerView, 0);
        // Two gets Alpha and Gamma.
        tapRow(Cherry_PListAddSongFragment.recyclerView, 2);
        save();
        openAddPage();
        // Unticking Alpha in Two removes it there only, so One still holds Alpha.
        tapRow(Cherry_PListAddSongFragment.recyclerView, 0);
        save();
        assertEquals(Arrays.asList("Gamma Song"), rowTitles(Cherry_SubPListFragment.recyclerView));
        assertEquals(Arrays.asList("Alpha Song"), songsOf(1));

        showPlaylistsPage();
        // Deleting row 0, which is One, only happens after the confirm dialog's yes.
        row(Cherry_MainPListFragment.recyclerView, 0).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.pyes).performClick();
        AppHost.idle();
        assertFalse(confirm.isShowing());
        assertEquals(Arrays.asList("Two"), rowTitles(Cherry_MainPListFragment.recyclerView));
        assertEquals(Arrays.asList("Two"), playlistNames());
        // One's songs go with it, while Two's songs are untouched.
        assertEquals(Arrays.asList(), songsOf(1));
        assertEquals(Arrays.asList("Gamma Song"), songsOf(2));
    }

    /** Back to the playlists list: another tab, then the playlists tab. */
    private static void showPlaylistsPage() {
        // Going through tab 0 makes the switch to tab 3 a real selection change even when tab 3 is
        // already selected, because TabLayout reports a repeat selection as a reselect.
        Cherry_CoordinatorTabLayout.tabLayout.getTabAt(0).select();
        Cherry_CoordinatorTabLayout.tabLayout.getTabAt(3).select();
        AppHost.idle();
    }

    /**
     * Opens the name dialog from the playlists page, types the name and confirms it. The caller
     * checks the outcome, either a new row or a refusal toast.
     */
    private static void makePlaylist(String name) {
        Cherry_MainPListFragment.addLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        dialog.findViewById(R.id.pyes).performClick();
        AppHost.idle();
    }

    private static void openAddPage() {
        // Clicks the add button on the open playlist's page, which shows the song picker.
        Cherry_SubPListFragment.rootView.findViewById(R.id.add_layout).performClick();
        AppHost.idle();
    }

    /**
     * The add page has its own add_layout. Looking it up from the list's parent finds that one,
     * not the song page's button with the same id.
     */
    private static void save() {
        ((View) Cherry_PListAddSongFragment.recyclerView.getParent()).findViewById(R.id.add_layout).performClick();
        AppHost.idle();
    }

    /**
     * Reads each row's tick from the resource its box background was made from. Any drawable other
     * than the two tick images fails the test rather than counting as unticked.
     */
    private static List<Boolean> ticks() {
        RecyclerView list = Cherry_PListAddSongFragment.recyclerView;
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View box = row(list, i).findViewById(R.id.iv_check);
            int res = shadowOf(box.getBackground()).getCreatedFromResId();
            assertTrue(res == R.drawable.checked || res == R.drawable.uncheck);
            ticks.add(res == R.drawable.checked);
        }
        return ticks;
    }

    /**
     * Collects the tv_num text of every row, which holds the title on these pages. Each row is
     * reached through row(), so the list is laid out first.
     */
    private static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_num)).getText().toString());
        }
        return titles;
    }

    /**
     * Reads the names straight from the database through a new handler, so this check does not
     * depend on what the page shows.
     */
    private List<String> playlistNames() {
        return column(new Cherry_DatabaseHandler(activity).getPlaylists(), 1);
    }

    private List<String> songsOf(int playlistId) {
        return column(new Cherry_DatabaseHandler(activity).getPlaylistSongs(playlistId), 1);
    }

    /**
     * Returns column i of every remaining row and then closes the cursor. An empty cursor gives an
     * empty list.
     */
    private static List<String> column(Cursor cursor, int i) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(i));
        }
        cursor.close();
        return values;
    }
}

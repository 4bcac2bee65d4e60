/*
 * Checks that the play queue, its position and the play time, saved to preferences when the
 * activity stops, come back on the next start. The restored queue is the saved one, not one
 * rebuilt from the library. It also checks that a saved song that can no longer be opened leaves
 * the play screen showing it, with no player. Between starts the static player state is reset by
 * hand to act as a new process.
 */
package com.drarivel.myphotomusicplayer;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QueueRestoreTest extends StartedApp {

    @Test
    public void queuePositionAndPlayTimeSavedOnStopAreRestoredAtTheNextStart() throws Exception {
        start();
        tapRow(Cherry_AllFragment.recyclerView, 1);
        // Three seconds of play on Beta, so the saved time is at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Stopping writes the queue size, position and play time to the mypref preferences.
        controller.pause().stop();

        SharedPreferences prefs = activity.getSharedPreferences("mypref", 0);
        assertEquals(3, prefs.getInt("curArrsize", 0));
        assertEquals(1, prefs.getInt("curPos", -1));
        int time = prefs.getInt("time", 0);
        assertTrue("saved time " + time, time >= 2000);
        controller.destroy();

        // The next start, as a new process: no player yet, and a track added since, which a queue
        // built from the library (instead of the saved one) would hold.
        Cherry_Utils.mediaPlayer = null;
        Cherry_Utils.playState = 0;
        host.addTrack("Delta Song", "Dee", "Fourth Album", 90000);
        // Starts a fresh activity over the same media library, which now has four tracks.
        ActivityController<Cherry_MainActivity> next = host.start();
        activity = next.get();

        // Only the three saved tracks come back, without Delta. The 3725000 below is Beta's
        // length.
        assertEquals(tracks, Cherry_Utils.queuePaths);
        assertEquals(Arrays.asList("Alpha Song", "Beta Song", "Gamma Song"), Cherry_Utils.queueTitles);
        assertEquals(Arrays.asList("1", "2", "3"), Cherry_Utils.queueMusicIds);
        assertEquals(1, Cherry_Utils.selectedPosition);
        assertEquals("Beta Song", Cherry_PlayScreenFragment.musicTitle.getText().toString());
        assertEquals(3725000, Cherry_Utils.mediaPlayer.getDuration());
        assertEquals(time, Cherry_Utils.mediaPlayer.getCurrentPosition());
        assertEquals(3, Cherry_PlayScreenFragment.recyclerView.getAdapter().getItemCount());

        // A saved song that can't be opened any more leaves the play screen up, and play too.
        next.pause().stop().destroy();
        Cherry_Utils.mediaPlayer = null;
        // Setting Beta's path as the data source now throws, as it would for an unreadable file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(tracks.get(1)), new IOException("unreadable"));
        activity = host.start().get();
        assertEquals("Beta Song", Cherry_PlayScreenFragment.musicTitle.getText().toString());
        assertNull(Cherry_Utils.mediaPlayer);
        activity.findViewById(R.id.iv_play).performClick();
        // Tapping play with no player shows a toast and still creates none.
        assertNull(Cherry_Utils.mediaPlayer);
        assertEquals("No Media Found ...", ShadowToast.getTextOfLatestToast());
    }
}

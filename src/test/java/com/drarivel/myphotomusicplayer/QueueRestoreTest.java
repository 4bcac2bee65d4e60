package com.drarivel.myphotomusicplayer;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QueueRestoreTest extends StartedApp {

    @Test
    public void queuePositionAndPlayTimeSavedOnStopAreRestoredAtTheNextStart() throws Exception {
        start();
        tapRow(Cherry_AllFragment.recyclerView, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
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
        Cherry_Utils.currentPosition = 0;
        host.addTrack("Delta Song", "Dee", "Fourth Album", 90000);
        activity = host.start().get();

        assertEquals(tracks, Cherry_Utils.pathsB);
        assertEquals(Arrays.asList("Alpha Song", "Beta Song", "Gamma Song"), Cherry_Utils.pathsC);
        assertEquals(Arrays.asList("1", "2", "3"), Cherry_Utils.pathsA);
        assertEquals(1, Cherry_Utils.selectedPosition);
        assertEquals("Beta Song", Cherry_PlayScreenFragment.musicTitle.getText().toString());
        assertEquals(3725000, Cherry_Utils.mediaPlayer.getDuration());
        assertEquals(time, Cherry_Utils.mediaPlayer.getCurrentPosition());
        assertEquals(3, Cherry_PlayScreenFragment.recyclerView.getAdapter().getItemCount());
    }
}

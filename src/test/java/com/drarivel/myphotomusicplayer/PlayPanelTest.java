/*
 * Checks the sliding play panel and the playback controls of the main activity. Tapping or
 * dragging the collapsed bar expands the panel, and the arrow or Back collapses it. Back on a
 * collapsed panel opens the exit page. Other tests cover play, pause, next and previous, the song
 * strip and seek bar, missing files, a remade play screen, and formatTime. Views and the player
 * are reached through static fields of Cherry_PlayScreenFragment, Cherry_MainActivity and
 * Cherry_Utils. tap and drag send touch events through the window's decor view, so the panel's own
 * touch handling runs.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.sothree.slidinguppanel.Cherry_SlidingUpPanelLayout.PanelState;

import com.android.support.exitpage.ExitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayPanelTest extends StartedApp {
    /**
     * This is the title colour of the current song in the strip; other titles are white.
     */
    private static final int RED = Color.parseColor("#F41A43");

    @Test
    public void barTapOpensThePanel_arrowAndBackCloseIt_backOnClosedPanelOpensExitPage() throws Exception {
        start();
        tap(Cherry_PlayScreenFragment.collapseLayout, 0.5f);
        assertEquals(PanelState.EXPANDED, Cherry_MainActivity.slidingLayout.getPanelState());
        assertEquals(View.GONE, Cherry_PlayScreenFragment.collapseLayout.getVisibility());
        assertEquals(View.VISIBLE, Cherry_PlayScreenFragment.expandTopLayout.getVisibility());
        assertTrue(Cherry_MainActivity.isPanelExpanded);

        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(PanelState.COLLAPSED, Cherry_MainActivity.slidingLayout.getPanelState());
        assertEquals(View.VISIBLE, Cherry_PlayScreenFragment.collapseLayout.getVisibility());
        assertEquals(View.GONE, Cherry_PlayScreenFragment.expandTopLayout.getVisibility());
        assertFalse(Cherry_MainActivity.isPanelExpanded);

        // A drag up from the bar opens the panel, a drag down closes it.
        drag(Cherry_PlayScreenFragment.collapseLayout, -300);
        assertEquals(PanelState.EXPANDED, Cherry_MainActivity.slidingLayout.getPanelState());
        assertEquals(View.VISIBLE, Cherry_PlayScreenFragment.expandTopLayout.getVisibility());
        drag(Cherry_PlayScreenFragment.expandTopLayout, 300);
        assertEquals(PanelState.COLLAPSED, Cherry_MainActivity.slidingLayout.getPanelState());
        assertEquals(View.VISIBLE, Cherry_PlayScreenFragment.collapseLayout.getVisibility());

        // The panel is opened again. The first Back only collapses it and starts nothing; the
        // second Back, on the collapsed panel, leads to the exit page after idle.
        tap(Cherry_PlayScreenFragment.collapseLayout, 0.5f);
        activity.onBackPressed();
        AppHost.idle();
        assertEquals(PanelState.COLLAPSED, Cherry_MainActivity.slidingLayout.getPanelState());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        AppHost.idle();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
    }

    @Test
    public void playPauseTogglesPlayerAndIcons_nextAndPreviousWrap_endOfTrackPlaysNext() throws Exception {
        start();
        assertFalse(Cherry_Utils.mediaPlayer.isPlaying());
        // A fresh start leaves the player paused, so the bar's button shows play12.
        assertEquals(R.drawable.play12, backgroundOf(R.id.iv_play));

        activity.findViewById(R.id.iv_play).performClick();
        assertTrue(Cherry_Utils.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause12, backgroundOf(R.id.iv_play));
        assertEquals(R.drawable.pause, backgroundOf(R.id.iv_music_play));

        // The play screen's button pauses the same player, and both buttons switch back to play.
        activity.findViewById(R.id.iv_music_play).performClick();
        assertFalse(Cherry_Utils.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play12, backgroundOf(R.id.iv_play));
        assertEquals(R.drawable.play, backgroundOf(R.id.iv_music_play));

        // previous from the first song goes to the last, next from the last to the first; the
        // paused player is released
        MediaPlayer paused = Cherry_Utils.mediaPlayer;
        // Previous from Alpha, the first track, wraps to Gamma, the last. The paused player must
        // reach state END rather than stay open.
        activity.findViewById(R.id.iv_prev).performClick();
        assertPlaying("Gamma Song", 120000);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        activity.findViewById(R.id.iv_next).performClick();
        assertPlaying("Alpha Song", 61000);

        // the end of a track plays the next one, and so on for the player that next made
        tapRow(Cherry_AllFragment.recyclerView, 0);
        // invokeCompletionListener acts as the end of the track. The listener has to be set on
        // each new player, so a second completion moves on again.
        shadowOf(Cherry_Utils.mediaPlayer).invokeCompletionListener();
        assertPlaying("Beta Song", 3725000);
        shadowOf(Cherry_Utils.mediaPlayer).invokeCompletionListener();
        assertPlaying("Gamma Song", 120000);
    }

    @Test
    public void stripHighlightsTheSongAndPlaysATappedOne_seekBarShowsTimesAndSeeks() throws Exception {
        start();
        RecyclerView strip = Cherry_PlayScreenFragment.recyclerView;
        // Row 0 is the current song at start, so it is red and row 1 is white.
        assertEquals(RED, titleColor(strip, 0));
        assertEquals(Color.WHITE, titleColor(strip, 1));

        tapRow(strip, 1);
        assertPlaying("Beta Song", 3725000);
        assertEquals(Color.WHITE, titleColor(strip, 0));
        assertEquals(RED, titleColor(strip, 1));

        // One second of main-looper time lets the progress updates run. The start time shows
        // 00:00:01, and the end time is 3725000 ms formatted as 01:02:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:02:05", Cherry_PlayScreenFragment.endTime.getText().toString());
        assertEquals("00:00:01", Cherry_PlayScreenFragment.startTime.getText().toString());
        assertEquals(3725000, Cherry_PlayScreenFragment.seekBar.getMax());

        // a tap in the middle of the bar (expanded panel) seeks the player there
        tap(Cherry_PlayScreenFragment.collapseLayout, 0.5f);
        // The panel is expanded first, by the bar tap. The middle of 3725000 is about 1862500, and
        // the wide accepted range allows for padding at the bar's ends.
        tap(Cherry_PlayScreenFragment.seekBar, 0.5f);
        int progress = Cherry_PlayScreenFragment.seekBar.getProgress();
        assertTrue(progress > 1000000 && progress < 2700000);
        assertEquals(progress, Cherry_Utils.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void songPickedFromTheListScrollsTheStripToIt() throws Exception {
        prepare();
        // Adds Song 4 to Song 10, making ten tracks in all. Row 8 ("Song 9") then lies far enough
        // down that the strip has to scroll to it.
        for (int i = 4; i <= 10; i++) {
            tracks.add(host.addTrack("Song " + i, "Cy", "Third Album", 30000));
        }
        start();
        tapRow(Cherry_AllFragment.recyclerView, 8);
        RecyclerView strip = Cherry_PlayScreenFragment.recyclerView;
        // The strip is measured and laid out by hand, 320 wide and at most 300 tall, so the layout
        // manager can report which positions are visible.
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 320, strip.getMeasuredHeight());
        LinearLayoutManager layout = (LinearLayoutManager) strip.getLayoutManager();
        assertEquals("Song 9", Cherry_PlayScreenFragment.musicTitle.getText().toString());
        // (the strip once scrolled to the saved prefs "curPos" instead, here 0)
        assertTrue("strip shows " + layout.findFirstVisibleItemPosition() + ".." + layout.findLastVisibleItemPosition(),
                layout.findFirstVisibleItemPosition() <= 8 && layout.findLastVisibleItemPosition() >= 8);
    }

    @Test
    public void nextSkipsAMissingFile_aQueueOfMissingFilesStopsWithAMessage() throws Exception {
        start();
        // Beta's file is deleted, so next from Alpha must skip it and play Gamma.
        new File(tracks.get(1)).delete();
        activity.findViewById(R.id.iv_next).performClick();
        assertPlaying("Gamma Song", 120000);

        // With every file gone, next finds nothing to play. The player ends up null and the toast
        // is shown.
        for (String track : tracks) {
            new File(track).delete();
        }
        activity.findViewById(R.id.iv_next).performClick();
        assertNull(Cherry_Utils.mediaPlayer);
        assertEquals("No Media Found In Your Device ...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playScreenMadeAgainKeepsTheLibraryQueueOnce_theOldScreenStopsItsUpdates() throws Exception {
        start();
        Cherry_PlayScreenFragment old = (Cherry_PlayScreenFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.play_screen_fragemtn);
        // A message with what 0 on the old screen's handler shows its progress updates are queued.
        // After showPlayScreen they must be gone, and the queue must equal the tracks once rather
        // than twice.
        assertTrue(old.progressHandler.hasMessages(0));
        Cherry_MainActivity.showPlayScreen();
        AppHost.idle();
        assertEquals(tracks, Cherry_Utils.queuePaths);
        assertFalse(old.progressHandler.hasMessages(0));
    }

    @Test
    public void formatTimeIsZeroPaddedHoursMinutesSeconds() {
        assertEquals("00:00:00", Cherry_PlayScreenFragment.formatTime(0));
        assertEquals("00:01:01", Cherry_PlayScreenFragment.formatTime(61000));
        assertEquals("01:02:05", Cherry_PlayScreenFragment.formatTime(3725000));
        // Hours are not capped at two digits: 360000000 ms is 100 hours.
        assertEquals("100:00:00", Cherry_PlayScreenFragment.formatTime(360000000L));
    }

    /**
     * Checks both titles, the player's duration and playing state, and the pause icons on both
     * buttons.
     */
    private void assertPlaying(String title, int duration) {
        assertEquals(title, Cherry_PlayScreenFragment.musicTitle.getText().toString());
        assertEquals(title, Cherry_PlayScreenFragment.currentTitle.getText().toString());
        assertEquals(duration, Cherry_Utils.mediaPlayer.getDuration());
        assertTrue(Cherry_Utils.mediaPlayer.isPlaying());
        // also after a pause: the bar's and the play screen's buttons show pause
        assertTrue(Cherry_PlayScreenFragment.isPlaying);
        assertEquals(R.drawable.pause12, backgroundOf(R.id.iv_play));
        assertEquals(R.drawable.pause, backgroundOf(R.id.iv_music_play));
    }

    private int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static int titleColor(RecyclerView strip, int i) {
        return ((TextView) row(strip, i).findViewById(R.id.tv_num)).getCurrentTextColor();
    }

    /** A finger's tap through the window at a point across the view (fx of its width), mid-height. */
    private void tap(View view, float fx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x lies fx of the width from the view's left edge in window coordinates; y is its
        // vertical middle.
        float x = at[0] + view.getWidth() * fx;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // DOWN and UP sent 20 ms apart through the decor view read as a tap, and parent layouts
        // see them as they would on a device.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** A finger's drag through the window from the middle of the view, dy pixels down, then the settle. */
    private void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends ten MOVE events, 10 ms apart and each dy/10 further. For example, dy -300 moves up
        // 30 pixels per step, and UP at 110 ms ends at y + dy.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // After release the panel settles on its own. Up to 100 steps of 16 ms looper time plus
        // computeScroll run until it leaves DRAGGING, which caps the wait at 1.6 s.
        for (int i = 0; i < 100 && Cherry_MainActivity.slidingLayout.getPanelState() == PanelState.DRAGGING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Cherry_MainActivity.slidingLayout.computeScroll();
        }
    }
}

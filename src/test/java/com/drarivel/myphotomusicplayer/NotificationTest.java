/*
 * Plays a song from the main list, builds the notification service from the start intent the app
 * sent, and checks its foreground notification: title, art, play or pause icon, and content
 * intent. press() inflates the notification's big view and clicks a button. It then feeds the
 * resulting service intent back into the service and returns the updated notification. Each step
 * checks that the notification, the player and the play screen agree. The service field is shared
 * between the test and press, so it must be set before the first press.
 */
package com.drarivel.myphotomusicplayer;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import cherry.musicplayer.service_notification.Cherry_NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends StartedApp {
    private Cherry_NotificationService service;

    @Test
    public void notificationShowsSongArtAndState_itsButtonsDriveThePlayer_closeStopsTheService() throws Exception {
        start();
        tapRow(Cherry_AllFragment.recyclerView, 1);
        Intent started = lastStartedService();
        assertEquals("com.ms.customnotification.action.startforeground", started.getAction());
        // startCommand(0, 1) runs onStartCommand with the start intent, which posts the foreground
        // notification read next.
        service = Robolectric.buildService(Cherry_NotificationService.class, started).create().startCommand(0, 1).get();

        Notification shown = shadowOf(service).getLastForegroundNotification();
        // apply inflates the RemoteViews into real views so their texts and drawables can be read.
        View small = shown.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Beta Song", ((TextView) small.findViewById(R.id.tv_title)).getText().toString());
        ImageView art = small.findViewById(R.id.iv_icon);
        // The art must come from the song rather than the launcher icon, and it is 120 pixels
        // wide.
        assertNotEquals(R.drawable.ic_launcher, shadowOf(art.getDrawable()).getCreatedFromResId());
        assertEquals(120, art.getDrawable().getIntrinsicWidth());
        assertEquals(R.drawable.pause34, playIcon(shown.bigContentView));
        assertEquals(Cherry_MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Beta Song", title(shown.bigContentView));

        assertEquals("Gamma Song", title(press(R.id.iv_next).bigContentView));
        assertEquals("Gamma Song", Cherry_PlayScreenFragment.musicTitle.getText().toString());
        // Durations tell the songs apart: Gamma is 120000 ms and Beta is 3725000 ms.
        assertEquals(120000, Cherry_Utils.mediaPlayer.getDuration());
        assertEquals("Beta Song", title(press(R.id.iv_prev).bigContentView));
        assertEquals(3725000, Cherry_Utils.mediaPlayer.getDuration());

        // The notification shows play34 while paused and pause34 while playing; the app's bar uses
        // play12 and pause12.
        assertEquals(R.drawable.play34, playIcon(press(R.id.iv_playnoti).bigContentView));
        assertFalse(Cherry_Utils.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play12, button(Cherry_PlayScreenFragment.playButton));
        // next after a pause plays, and the notification and both buttons say so
        assertEquals(R.drawable.pause34, playIcon(press(R.id.iv_next).bigContentView));
        assertEquals(R.drawable.pause12, button(Cherry_PlayScreenFragment.playButton));
        assertEquals(R.drawable.pause, button(Cherry_PlayScreenFragment.musicPlayButton));

        press(R.id.iv_close);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // onDestroy is called by hand to run the service's teardown. Afterwards the player is null
        // and both app buttons show play.
        service.onDestroy();
        assertNull(Cherry_Utils.mediaPlayer);
        assertEquals(R.drawable.play12, button(Cherry_PlayScreenFragment.playButton));
        assertEquals(R.drawable.play, button(Cherry_PlayScreenFragment.musicPlayButton));
        // play in the app opens the song again
        Cherry_PlayScreenFragment.playButton.performClick();
        assertTrue(Cherry_Utils.mediaPlayer.isPlaying());
        assertEquals(120000, Cherry_Utils.mediaPlayer.getDuration());

        // The system recreates the sticky service with no intent: it stops.
        Cherry_NotificationService restarted = Robolectric.buildService(Cherry_NotificationService.class).create().get();
        // Given a null intent, onStartCommand returns START_NOT_STICKY and stops itself, so the
        // system does not recreate it again.
        assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 1));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    /** Taps a button of the shown notification and hands the service the intent that it sends. */
    private Notification press(int button) {
        // Drains the pending service starts, so the next one read is the intent the button sends.
        lastStartedService();
        RemoteViews views = shadowOf(service).getLastForegroundNotification().bigContentView;
        views.apply(RuntimeEnvironment.getApplication(), null).findViewById(button).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startId 2 differs from the first start's 1.
        service.onStartCommand(sent, 0, 2);
        AppHost.idle();
        return shadowOf(service).getLastForegroundNotification();
    }

    private static int button(ImageView button) {
        // The shadow gives the drawable resource a background was made from, which tells the play
        // icon from the pause icon.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static String title(RemoteViews views) {
        View view = views.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
    }

    private static int playIcon(RemoteViews views) {
        View view = views.apply(RuntimeEnvironment.getApplication(), null);
        return shadowOf(((ImageView) view.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    /** The last service the app started; the ones before are dropped. */
    private static Intent lastStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        // Pops every recorded start, so the queue is empty afterwards. The result is null when
        // nothing was started.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }
}

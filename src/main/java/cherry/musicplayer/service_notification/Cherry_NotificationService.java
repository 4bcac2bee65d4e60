/*
 * Runs the player's notification controls as a foreground service. Intents carrying action strings
 * arrive in onStartCommand. The prev, play and next actions call static methods on
 * Cherry_PlayScreenFragment, then showNotification rebuilds the notification from static state
 * shared in Cherry_Utils: mediaPlayer, playState, selectedPosition and the queue lists. The
 * notification's buttons send those same actions back to this service through PendingIntents,
 * which closes the loop. The stopforeground action ends the service, and onDestroy then pauses and
 * releases the player and resets the play screen's buttons.
 */
package cherry.musicplayer.service_notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.drarivel.myphotomusicplayer.Cherry_MainActivity;
import com.drarivel.myphotomusicplayer.Cherry_PlayScreenFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

/**
 * Holds no player of its own; all playback state it reads or changes lives in static fields of
 * Cherry_Utils and Cherry_PlayScreenFragment.
 */
public class Cherry_NotificationService extends Service {
    private final String tag = "NotificationService";
    /**
     * Reassigned on every showNotification call, so it holds the most recently built notification.
     */
    Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service recreated after its process was killed gets no intent and has no player to
        // show, so it stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Each control action is applied to the player first and the notification rebuilt after,
        // so the play/pause icon and title show the new state; the startforeground action only
        // shows it.
        if (intent.getAction().equals("com.ms.customnotification.action.startforeground")) {
            showNotification();
        } else if (intent.getAction().equals("com.ms.customnotification.action.prev")) {
            Cherry_PlayScreenFragment.playPrevious();
            Log.i(tag, "Clicked Previous");
            showNotification();
        } else if (intent.getAction().equals("com.ms.customnotification.action.play")) {
            Cherry_PlayScreenFragment.togglePlayPause();
            Log.i(tag, "Clicked Play");
            showNotification();
        } else if (intent.getAction().equals("com.ms.customnotification.action.next")) {
            Cherry_PlayScreenFragment.playNext();
            Log.i(tag, "Clicked Next");
            showNotification();
        } else if (intent.getAction().equals("com.ms.customnotification.action.stopforeground")) {
            Log.i(tag, "Received Stop Foreground Intent");
            // The notification is removed before stopSelf, and stopping lets the system destroy
            // the service, which runs onDestroy and releases the player.
            stopForeground(true);
            stopSelf();
        }
        // START_STICKY asks the system to restart the service if its process is killed, and such a
        // restart delivers the null intent handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Playback does not outlive the service. Position, playing flag and play buttons are reset
        // before the player is released.
        if (Cherry_Utils.mediaPlayer != null) {
            Cherry_Utils.mediaPlayer.pause();
            Cherry_Utils.playState = 0;
            Cherry_PlayScreenFragment.isPlaying = false;
            // These static button views are used without a null check, so the play screen must
            // have been created before the service is destroyed.
            Cherry_PlayScreenFragment.playButton.setBackgroundResource(R.drawable.play12);
            Cherry_PlayScreenFragment.musicPlayButton.setBackgroundResource(R.drawable.play);
            Cherry_PlayScreenFragment.releasePlayer();

        }
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }


    /**
     * Rebuilds both layouts on every call. Reusing id 101 in startForeground replaces the shown
     * notification instead of adding a new one. When mediaPlayer is non-null, selectedPosition
     * must be a valid index into queueMusicIds and queueTitles.
     */
    @SuppressLint("NewApi")
    private void showNotification() {

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.cherry_notification);
        RemoteViews expandedView = new RemoteViews(getPackageName(), R.layout.cherry_notification_expanded);

        contentView.setViewVisibility(R.id.iv_icon, View.VISIBLE);
        contentView.setViewVisibility(R.id.iv_icon, View.VISIBLE);
        // Only the expanded layout gets the launcher bitmap; when a track id is present below, the
        // artwork URI replaces it in both layouts.
        expandedView.setImageViewBitmap(R.id.iv_icon, IconBitmapLoader.loadLauncherIcon(this));

        Intent notificationIntent = new Intent(this, Cherry_MainActivity.class);
        notificationIntent.setAction("com.ms.customnotification.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Tapping the notification body opens Cherry_MainActivity; the two flags start it in a new
        // task and clear any existing task for it first.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Intent previousIntent = new Intent(this, Cherry_NotificationService.class);
        previousIntent.setAction("com.ms.customnotification.action.prev");
        // All four service PendingIntents share request code 0 but differ by action, so the system
        // keeps them apart instead of one replacing another.
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);

        Intent playIntent = new Intent(this, Cherry_NotificationService.class);
        playIntent.setAction("com.ms.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        Intent nextIntent = new Intent(this, Cherry_NotificationService.class);
        nextIntent.setAction("com.ms.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        Intent closeIntent = new Intent(this, Cherry_NotificationService.class);
        closeIntent.setAction("com.ms.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);

        // Every button is wired in both layouts so it responds whether the notification is
        // collapsed or expanded; the click target is iv_playnoti while the icon below is set on
        // iv_play.
        contentView.setOnClickPendingIntent(R.id.iv_playnoti, pplayIntent);
        expandedView.setOnClickPendingIntent(R.id.iv_playnoti, pplayIntent);

        contentView.setOnClickPendingIntent(R.id.iv_next, pnextIntent);
        expandedView.setOnClickPendingIntent(R.id.iv_next, pnextIntent);

        contentView.setOnClickPendingIntent(R.id.iv_prev, ppreviousIntent);
        expandedView.setOnClickPendingIntent(R.id.iv_prev, ppreviousIntent);

        contentView.setOnClickPendingIntent(R.id.iv_close, pcloseIntent);
        expandedView.setOnClickPendingIntent(R.id.iv_close, pcloseIntent);

        if (Cherry_Utils.mediaPlayer != null) {

            // The icon is chosen from playState, not isPlaying. State 0 shows the play icon, and
            // any other state shows pause.
            if (Cherry_Utils.playState == 0) {
                contentView.setImageViewResource(R.id.iv_play, R.drawable.play34);
                expandedView.setImageViewResource(R.id.iv_play, R.drawable.play34);
            } else {
                contentView.setImageViewResource(R.id.iv_play, R.drawable.pause34);
                expandedView.setImageViewResource(R.id.iv_play, R.drawable.pause34);
            }

            Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/media/" + Cherry_Utils.queueMusicIds.get(Cherry_Utils.selectedPosition) + "/albumart");

            if(Cherry_Utils.queueMusicIds.get(Cherry_Utils.selectedPosition) != null){
                contentView.setImageViewUri(R.id.iv_icon, sArtworkUri);
                expandedView.setImageViewUri(R.id.iv_icon, sArtworkUri);
            }
            contentView.setTextViewText(R.id.tv_title, Cherry_Utils.queueTitles.get(Cherry_Utils.selectedPosition));
            expandedView.setTextViewText(R.id.tv_title, Cherry_Utils.queueTitles.get(Cherry_Utils.selectedPosition));
        }

        // On API 26 and up a notification must name a channel; the id "mmm" set here matches the
        // channel registered below before startForeground posts it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            notification = new Notification.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setStyle(new Notification.BigPictureStyle())
                    .setCustomContentView(contentView)
                    .setCustomBigContentView(expandedView)
                    .setChannelId("mmm")
                    .setContentIntent(pendingIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on each call keeps a single silent channel; sound and vibration are off so
            // every button tap updates quietly.
            NotificationChannel channel = new NotificationChannel("mmm", "abc", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("no sound");
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);

        } else {
            // Only this pre-API-26 path sets the ongoing flag; both paths set the content intent
            // that opens Cherry_MainActivity.
            notification = new Notification.Builder(this).build();
            notification.contentView = contentView;
            notification.bigContentView = expandedView;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_launcher;
            notification.contentIntent = pendingIntent;
        }


        startForeground(101, notification);

    }
}

/*
 * Runs the player screen: it builds the views, restores the last queue, and drives the one shared
 * MediaPlayer kept in Cherry_Utils.mediaPlayer. onCreateView fills the static view fields and the
 * prefs handles, so the public static methods work only after it has run. The queue is rebuilt
 * from the saved "mypref" keys, or from MediaStore when none are saved, and then passed to
 * setPlaylist, which calls startPlayback and updateTrackInfo. playNext and playPrevious step
 * Cherry_Utils.selectedPosition around the queue with wrap-around, and song completion and player
 * errors both call playNext. A one-second ticker shows progress and stores it as "time" so the
 * spot can be restored later.
 */
package com.drarivel.myphotomusicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.adapter.HorizontalSongAdapter;
import cherry.musicplayer.roundedimageview.Cherry_RoundedImageView;
import cherry.musicplayer.service_notification.Cherry_NotificationService;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Cherry_PlayScreenFragment extends Fragment {

    /**
     * Replaced by setPlaylist on each call. playNext and playPrevious call notifyDataSetChanged on
     * it, so setPlaylist must have run first.
     */
    public static HorizontalSongAdapter songAdapter;
    /**
     * Set together with the button icons in startPlayback, togglePlayPause and setPlayingState,
     * and kept in step with Cherry_Utils.playState.
     */
    public static boolean isPlaying;
    public static RelativeLayout collapseLayout, expandTopLayout;
    static SharedPreferences.Editor prefsEditor;
    public static ImageView  musicIcon, musicPlayButton;
    public static ImageView nextButton, playButton, prevButton;
    static ImageView homeImage, playbackImage;
    static Cherry_RoundedImageView userImage;
    /**
     * Created in onCreateView holding the single value 1, then handed to each
     * HorizontalSongAdapter that setPlaylist builds.
     */
    public static ArrayList<Integer> selectedIds;
    public static RecyclerView recyclerView;
    /**
     * Working copy of Cherry_Utils.selectedPosition while a song is opened or stepped; playNext
     * and playPrevious write it back after moving.
     */
    public static int position;
    /** Songs skipped in a row by playNext or playPrevious because their files can't be played. */
    static int skippedSongs;
    static SharedPreferences prefs;
    public static SeekBar seekBar;
    public static TextView currentTitle, endTime, musicTitle, startTime;
    public static View rootView;
    ImageView backButton;
    Typeface typeface;
    TextView titleBarText;
    /**
     * Belongs to this instance, unlike the static fields, so onDestroyView can cancel only this
     * fragment's ticks.
     */
    final Handler progressHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every static view field below is assigned here. The static methods dereference them with
        // no null checks.
        View view = inflater.inflate(R.layout.cherry_fragment_play_screen, container, false);
        collapseLayout = view.findViewById(R.id.collapse_layout);
        expandTopLayout = view.findViewById(R.id.expand_top_layout);
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/songlist.otf");
        rootView = view;
        selectedIds = new ArrayList();
        selectedIds.add(1);
        this.backButton = view.findViewById(R.id.iv_back);
        currentTitle = view.findViewById(R.id.tv_current_title);
        this.titleBarText = view.findViewById(R.id.tbarTV);
        homeImage = view.findViewById(R.id.iv_home);
        playbackImage = view.findViewById(R.id.iv_playback);
        userImage = view.findViewById(R.id.iv_user_image);
        ImageView darkVersionImage = view.findViewById(R.id.iv_dark);
        nextButton = view.findViewById(R.id.iv_next);
        prevButton = view.findViewById(R.id.iv_prev);
        playButton = view.findViewById(R.id.iv_play);
        musicIcon = view.findViewById(R.id.iv_music_icon);
        musicPlayButton = view.findViewById(R.id.iv_music_play);
        startTime = view.findViewById(R.id.start_time);
        endTime= view.findViewById(R.id.end_time);
        musicTitle = view.findViewById(R.id.tv_music_title);
        seekBar = view.findViewById(R.id.seekbar);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        prevButton.setOnClickListener(new Cherry_PlayScreenFragment.PrevClickListener());
        nextButton.setOnClickListener(new Cherry_PlayScreenFragment.NextClickListener());
        playButton.setOnClickListener(new Cherry_PlayScreenFragment.playListner());
        musicPlayButton.setOnClickListener(new Cherry_PlayScreenFragment.PlayPauseClickListener());
        seekBar.setOnSeekBarChangeListener(new Cherry_PlayScreenFragment.SeekListener());
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Both the theme and the saved queue below are read from this one file, "mypref".
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // When boolTheme is true, "theme" holds a full URI. Otherwise it holds a file name that is
        // loaded from the app's assets folder.
        if (prefs.getBoolean("boolTheme", false)) {
            if (!prefs.getString("theme", "").isEmpty()) {
                Glide.with(getContext()).load(Uri.parse(prefs.getString("theme", ""))).into(playbackImage);
            }
        } else if (!prefs.getString("theme", "").isEmpty()) {
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + prefs.getString("theme", ""))).into(playbackImage);
        }

        this.songAdapter = null;
        ArrayList<String> savedPaths = new ArrayList<>();
        int i = 0;
        // The saved queue is a count plus indexed keys: a count of 3 means curArr0..curArr2,
        // curArrTitle0..2 and curArrMusic0..2. A missing key reads as "", so the three lists
        // always come out with the same length.
        int savedCount = prefs.getInt("curArrsize", 0);
        if (savedCount != 0) {
            for (int i2 = 0; i2 < savedCount; i2++) {
                savedPaths.add(prefs.getString("curArr" + i2, ""));
            }
        }
        ArrayList<String> savedTitles = new ArrayList<>();
        if (savedCount != 0) {
            for (int i3 = 0; i3 < savedCount; i3++) {
                savedTitles.add(prefs.getString("curArrTitle" + i3, ""));
            }
        }
        ArrayList<String> savedMusicIds = new ArrayList<>();
        if (savedCount != 0) {
            while (i < savedCount) {
                savedMusicIds.add(prefs.getString("curArrMusic" + i, ""));
                i++;
            }
        }
        // If curPos is past the end of the saved lists, startPlayback's get throws
        // IndexOutOfBoundsException. setPlaylist catches it and returns without a player.
        int savedPosition = prefs.getInt("curPos", 0);
        Log.e("curPos", "" + savedPosition);
        if (savedPaths.size() > 0) {
            Cherry_Utils.queueTitles = savedTitles;
            Cherry_Utils.queuePaths = savedPaths;
            Cherry_Utils.queueMusicIds = savedMusicIds;
            setPlaylist(Cherry_Utils.queueTitles, Cherry_Utils.queuePaths, Cherry_Utils.queueMusicIds, savedPosition);
        } else {
            // This is the fallback used when no queue is saved: every MediaStore row with is_music
            // != 0, in new lists. Columns are read by position (0 = _id, 2 = _data, 3 =
            // DISPLAY_NAME), so changing the projection order changes what ends up in each list.
            Cherry_Utils.queueTitles = new ArrayList<>();
            Cherry_Utils.queuePaths = new ArrayList<>();
            Cherry_Utils.queueMusicIds = new ArrayList<>();
            Cursor myCursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_data", MediaStore.Audio.Media.DISPLAY_NAME}, "is_music != 0", null, null);
            while (myCursor.moveToNext()) {
                Cherry_Utils.queueTitles.add(myCursor.getString(3));
                Cherry_Utils.queuePaths.add(myCursor.getString(2));
                Cherry_Utils.queueMusicIds.add(myCursor.getString(0));
            }
            setPlaylist(Cherry_Utils.queueTitles, Cherry_Utils.queuePaths, Cherry_Utils.queueMusicIds, 0);
        }

        this.backButton.setOnClickListener(new Cherry_PlayScreenFragment.backPress());
        musicTitle.setTypeface(this.typeface);
        this.titleBarText.setTypeface(this.typeface);
        currentTitle.setTypeface(this.typeface);
        startTime.setTypeface(this.typeface);
        endTime.setTypeface(this.typeface);
        startProgressUpdates();
        // The saved "time" is written every second by startProgressUpdates. A value of 0, or a song
        // that could not be opened, means there is nothing to restore.
        int savedTime = prefs.getInt("time", 0);
        if (savedTime != 0 && Cherry_Utils.mediaPlayer != null) {
            Cherry_Utils.mediaPlayer.seekTo(savedTime);
            seekBar.setProgress(savedTime);
        }

        return view;
    }

    // set playlist
    public static void setPlaylist(ArrayList<String> title,ArrayList<String> path, ArrayList<String> musicIds, int pos) {
        try {
            Cherry_Utils.queueTitles = title;
            Cherry_Utils.queuePaths = path;
            Cherry_Utils.queueMusicIds = musicIds;
            Cherry_Utils.selectedPosition = pos;
            Log.e("myyy",""+Cherry_Utils.selectedPosition);
            Cherry_PlayScreenFragment.songAdapter = new HorizontalSongAdapter(Cherry_MainActivity.instance, title, path, musicIds,selectedIds);
            Cherry_PlayScreenFragment.recyclerView.setAdapter(Cherry_PlayScreenFragment.songAdapter);
            startPlayback();
            updateTrackInfo();
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    // start playback
    public static void startPlayback() {
        // An empty queue returns before releasePlayer, so whatever player already exists is left
        // as it was.
        if (Cherry_Utils.queuePaths.size() == 0) {
            Toast.makeText(Cherry_MainActivity.instance, "No Media Found ...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Cherry_Utils.queuePaths.size() > 0) {
            position = Cherry_Utils.selectedPosition;
            // The old player is released before the new one is created, so only one MediaPlayer is
            // held at a time.
            releasePlayer();
            Cherry_Utils.mediaPlayer = MediaPlayer.create(Cherry_MainActivity.instance, Uri.parse(Cherry_Utils.queuePaths.get(position)));
            // A song whose file is gone or can't be opened gets no player.
            if (Cherry_Utils.mediaPlayer == null) {
                Toast.makeText(Cherry_MainActivity.instance, "No Media Found ...", Toast.LENGTH_SHORT).show();
                return;
            }
            //Starts
            if(Cherry_Utils.playState == 0){
                Cherry_Utils.playState=0;
                isPlaying=false;
                playButton.setBackgroundResource(R.drawable.play12);
                musicPlayButton.setBackgroundResource(R.drawable.play);
            }else{
                isPlaying=true;
                Cherry_Utils.mediaPlayer.start();
                playButton.setBackgroundResource(R.drawable.pause12);
                musicPlayButton.setBackgroundResource(R.drawable.pause);
            }
            updateTrackInfo();
            //Notification
            startNotificationService();
        }
        // Only reached when the queue is non-empty and create succeeded. Both earlier returns
        // leave the new player, if any, without these listeners.
        Cherry_Utils.mediaPlayer.setOnErrorListener(new Cherry_PlayScreenFragment.ErrorSkipListener());
        Cherry_Utils.mediaPlayer.setOnCompletionListener(new CompletionListener());
        Cherry_Utils.mediaPlayer.setOnPreparedListener(new PreparedListener());
    }

    //seekbar
    public void startProgressUpdates() {
        // The first tick runs 1 s after the view is created. It reschedules itself until the view
        // is destroyed; a tick without a player changes nothing.
        progressHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (Cherry_Utils.mediaPlayer != null) {
                    // Duration and position are in milliseconds, so the seek bar's range is in
                    // milliseconds and SeekListener can pass progress straight to seekTo.
                    seekBar.setMax(Cherry_Utils.mediaPlayer.getDuration());
                    endTime.setText(formatTime(Cherry_Utils.mediaPlayer.getDuration()));
                    startTime.setText(formatTime(Cherry_Utils.mediaPlayer.getCurrentPosition()));
                    seekBar.setProgress(Cherry_Utils.mediaPlayer.getCurrentPosition());
                    // commit writes the file synchronously on every tick. This is the "time" that
                    // onCreateView and togglePlayPause read back.
                    prefsEditor.putInt("time",Cherry_Utils.mediaPlayer.getCurrentPosition()).commit();
                }
                progressHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending tick. Otherwise the self-rescheduling runnable would keep writing
        // to views that are no longer shown.
        progressHandler.removeCallbacksAndMessages(null);
    }

    // play resume
    public static void resumePlayback() {
        releasePlayer();
        position = Cherry_Utils.selectedPosition;
        Log.e("last call",Cherry_Utils.queuePaths.get(position));

        Cherry_Utils.mediaPlayer = MediaPlayer.create(Cherry_MainActivity.instance, Uri.parse(Cherry_Utils.queuePaths.get(position)));
        if (Cherry_Utils.mediaPlayer == null) {
            Toast.makeText(Cherry_MainActivity.instance, "No Media Found ...", Toast.LENGTH_SHORT).show();
            return;
        }
        Cherry_Utils.mediaPlayer.setOnErrorListener(new Cherry_PlayScreenFragment.ErrorSkipListener());
        Cherry_Utils.mediaPlayer.setOnCompletionListener(new CompletionListener());
        Cherry_Utils.mediaPlayer.start();
        setPlayingState();
        updateTrackInfo();
        startNotificationService();
    }

    // update
    public static void updateTrackInfo() {
        int i = Cherry_Utils.selectedPosition;
        if (Cherry_Utils.queueTitles.size() > 0) {
            musicTitle.setText(Cherry_Utils.queueTitles.get(i));
            currentTitle.setText(Cherry_Utils.queueTitles.get(i));
            // One-shot refresh of the start time and seek bar one second later, separate from the
            // repeating ticker.
            new Handler().postDelayed(new ProgressRunnable(), 1000);
            musicIcon.setImageURI(Uri.parse("content://media/external/audio/media/" + Cherry_Utils.queueMusicIds.get(i) + "/albumart"));
            if (Cherry_Utils.queueMusicIds.get(i) != null) {
                homeImage.setImageURI(Uri.parse("content://media/external/audio/media/" + Cherry_Utils.queueMusicIds.get(i) + "/albumart"));
            }
            userImage.setImageURI(Uri.parse("content://media/external/audio/media/" + Cherry_Utils.queueMusicIds.get(i) + "/albumart"));
            // Only the custom URI theme is reloaded here. An asset theme is applied only in
            // onCreateView.
            prefs = Cherry_MainActivity.instance.getSharedPreferences("mypref", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            if (prefs.getBoolean("boolTheme", false)) {
                if (!prefs.getString("theme", "").isEmpty()) {
                    Glide.with(Cherry_MainActivity.instance).load(Uri.parse(prefs.getString("theme", ""))).into(playbackImage);
                }
            }
            recyclerView.scrollToPosition(Cherry_Utils.selectedPosition);
        }
    }

    // start noti service
    public static void startNotificationService() {
        // Called again after each track or play-state change. Calling startService for a running
        // service delivers the new intent to that same service.
        Intent startIntent = new Intent(Cherry_MainActivity.instance, Cherry_NotificationService.class);
        startIntent.setAction("com.ms.customnotification.action.startforeground");
        Cherry_MainActivity.instance.startService(startIntent);
    }

    /**
     * Steps back one song with wrap-around, skipping songs whose files are missing or fail to
     * open, and saves the new position as curPos.
     */
    public static void playPrevious() {

        String path;
        if (Cherry_Utils.queueTitles.size() == 0) {
            Toast.makeText(Cherry_MainActivity.instance, "No Media Found In Your Device ...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Refreshes the song strip before the position changes. The change itself is shown by
        // updateTrackInfo's scrollToPosition.
        songAdapter.notifyDataSetChanged();
        recyclerView.invalidate();
        // A queue of one song takes the else branch: nothing is released, moved or played.
        if (Cherry_Utils.queuePaths.size() != 1) {
            releasePlayer();
            position = Cherry_Utils.selectedPosition;
            // wrap around to the last song
            if (position == 0) {
                // Position 0 in a queue of 5 becomes 5 here, then 4 after the decrement, which is
                // the last song.
                position = Cherry_Utils.queuePaths.size();
            }
            position--;
            Cherry_Utils.selectedPosition = position;
            path = Cherry_Utils.queuePaths.get(position);
            // A missing or unreadable file makes this recurse to the song before it, until every
            // song in the queue has been tried.
            if (new File(Uri.parse(path).getPath()).exists()
                    && (Cherry_Utils.mediaPlayer = MediaPlayer.create(Cherry_MainActivity.instance, Uri.parse(path))) != null) {
                skippedSongs = 0;
                Cherry_Utils.mediaPlayer.setOnErrorListener(new Cherry_PlayScreenFragment.ErrorSkipListener());
                Cherry_Utils.mediaPlayer.setOnCompletionListener(new CompletionListener());
                Cherry_Utils.mediaPlayer.start();
                setPlayingState();
                Cherry_Utils.mediaPlayer.seekTo(0);
            } else if (++skippedSongs < Cherry_Utils.queuePaths.size()) {
                playPrevious();
            } else {
                skippedSongs = 0;
                Toast.makeText(Cherry_MainActivity.instance, "No Media Found In Your Device ...", Toast.LENGTH_SHORT).show();
            }
            // Runs at every level of recursion as the calls return, so curPos is saved and the
            // info and notification are refreshed once per song tried.
            prefsEditor.putInt("curPos",position).commit();
            Log.e("ohh",""+position);
            updateTrackInfo();
            startNotificationService();
        } else {
            new File(Uri.parse(Cherry_Utils.queuePaths.get(0)).getPath()).exists();
        }
    }

    /**
     * Steps forward one song with the same wrap, skip and save rules as playPrevious. Completion
     * and player errors also land here.
     */
    public static void playNext() {
        String path;
        if (Cherry_Utils.queueTitles.size() == 0) {
            Toast.makeText(Cherry_MainActivity.instance, "No Media Found In Your Device ...", Toast.LENGTH_SHORT).show();
            return;
        }
        songAdapter.notifyDataSetChanged();
        recyclerView.invalidate();
        if (Cherry_Utils.queuePaths.size() != 1) {
            releasePlayer();
            position = Cherry_Utils.selectedPosition;
            // wrap around to the first song
            if (position == Cherry_Utils.queuePaths.size() - 1) {
                position = -1;
            }
            position++;
            Cherry_Utils.selectedPosition = position;

            path = Cherry_Utils.queuePaths.get(position);
            if (new File(Uri.parse(path).getPath()).exists()
                    && (Cherry_Utils.mediaPlayer = MediaPlayer.create(Cherry_MainActivity.instance, Uri.parse(path))) != null) {
                skippedSongs = 0;
                Cherry_Utils.mediaPlayer.setOnErrorListener(new Cherry_PlayScreenFragment.ErrorSkipListener());
                Cherry_Utils.mediaPlayer.setOnCompletionListener(new CompletionListener());
                Cherry_Utils.mediaPlayer.start();
                setPlayingState();
                Cherry_Utils.mediaPlayer.seekTo(0);
            } else if (++skippedSongs < Cherry_Utils.queuePaths.size()) {
                playNext();
            } else {
                skippedSongs = 0;
                Toast.makeText(Cherry_MainActivity.instance, "No Media Found In Your Device ...", Toast.LENGTH_SHORT).show();
            }
            prefsEditor.putInt("curPos",position).commit();
            Log.e("ohh",""+position);
            updateTrackInfo();
            startNotificationService();
        } else {
            new File(Uri.parse(Cherry_Utils.queuePaths.get(0)).getPath()).exists();
        }
    }

    /**
     * Pauses or resumes the current player. With no player, it reopens the selected song at the
     * saved time.
     */
    public static void togglePlayPause() {
        if (Cherry_Utils.queueTitles.size() == 0) {
            Toast.makeText(Cherry_MainActivity.instance, "No Media Found In Your Device ...", Toast.LENGTH_SHORT).show();
            return;
        }
        // mediaPlayer is null after the notification's close released it, or when the song could
        // not be opened: the song is opened again and goes on from the saved time.
        if (Cherry_Utils.mediaPlayer == null) {
            resumePlayback();
            if (Cherry_Utils.mediaPlayer != null) {
                // resumePlayback starts from 0, so the saved "time" is applied right after it.
                Cherry_Utils.mediaPlayer.seekTo(prefs.getInt("time", 0));
            }
            return;
        }
        if (Cherry_Utils.mediaPlayer.isPlaying()) {
            // Pause
            Cherry_Utils.playState = 0;
            Cherry_Utils.mediaPlayer.pause();
            playButton.setBackgroundResource(R.drawable.play12);
            musicPlayButton.setBackgroundResource(R.drawable.play);
            isPlaying=false;
        } else {
            // Play
            Cherry_Utils.mediaPlayer.start();
            setPlayingState();
        }
        startNotificationService();
    }

    /** Marks the started player as playing: the notification's state, the flag and both buttons. */
    static void setPlayingState() {
        Cherry_Utils.playState = 1;
        playButton.setBackgroundResource(R.drawable.pause12);
        musicPlayButton.setBackgroundResource(R.drawable.pause);
        isPlaying=true;
    }

    /**
     * Setting the field to null is what the null checks in the ticker, togglePlayPause and
     * SeekListener rely on to know there is no player.
     */
    public static void releasePlayer() {
        // Any player is released: a playing one is stopped first; paused or completed ones too.
        if (Cherry_Utils.mediaPlayer != null) {
            if (Cherry_Utils.mediaPlayer.isPlaying()) {
                Cherry_Utils.mediaPlayer.stop();
            }
            Cherry_Utils.mediaPlayer.release();
            Cherry_Utils.mediaPlayer = null;
        }
    }

    /**
     * Converts milliseconds to hh:mm:ss, e.g. 3725000 gives hours 1, remainder 125000, minutes 2,
     * seconds 5, so "01:02:05". Hours are not capped, so 100 hours or more give three digits.
     */
    public static String formatTime(long timeInMs) {
        String hours, minutes, seconds;
        int hourst = (int) (timeInMs / 3600000);
        long remainder = timeInMs % 3600000;
        long minutest = remainder / 60000;
        long secondst = (remainder % 60000) / 1000;
        if (hourst < 10) {
            hours = "0" + hourst;
        } else {
            hours = "" + hourst;
        }
        if (minutest < 10) {
            minutes = "0" + minutest;
        } else {
            minutes = "" + minutest;
        }
        if (secondst < 10) {
            seconds = "0" + secondst;
        } else {
            seconds = "" + secondst;
        }
        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * Wired to playButton. PlayPauseClickListener does the same for musicPlayButton.
     */
    class playListner implements View.OnClickListener {
        public void onClick(View view) {
            togglePlayPause();
        }
    }

    class backPress implements View.OnClickListener {
        public void onClick(View view) {
            Cherry_MainActivity.collapsePanel();
        }
    }

    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        public void onPrepared(MediaPlayer player) {
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer doesn't also call the completion
     * listener, and playback moves to the next song.
     */
    static class ErrorSkipListener implements MediaPlayer.OnErrorListener {
        public boolean onError(MediaPlayer player, int what, int extra) {
            playNext();
            return true;
        }
    }

    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The ticker's own setProgress calls arrive with fromUser false
            // and so don't seek the player back.
            if (fromUser && Cherry_Utils.mediaPlayer != null) {
                Cherry_Utils.mediaPlayer.seekTo(progress);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class PlayPauseClickListener implements View.OnClickListener {
        public void onClick(View view) {
            togglePlayPause();

        }
    }

    /**
     * Because playNext wraps to the first song, finishing the last song starts the queue over.
     */
    static class CompletionListener implements MediaPlayer.OnCompletionListener {
        public void onCompletion(MediaPlayer player) {
            Cherry_PlayScreenFragment.playNext();
        }
    }

    class NextClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // Sets the pause icon before the move. On success, setPlayingState sets both icons
            // again.
            playButton.setBackgroundResource(R.drawable.pause12);
            Cherry_PlayScreenFragment.playNext();
        }
    }

    class PrevClickListener implements View.OnClickListener {
        public void onClick(View view) {
            playButton.setBackgroundResource(R.drawable.pause12);
            Cherry_PlayScreenFragment.playPrevious();
        }
    }


    /**
     * Run once, one second after updateTrackInfo; does nothing when no player exists.
     */
    static class ProgressRunnable implements Runnable {
        public void run() {
            if (Cherry_Utils.mediaPlayer != null) {
                startTime.setText(formatTime(Cherry_Utils.mediaPlayer.getCurrentPosition()));
                seekBar.setProgress(Cherry_Utils.mediaPlayer.getCurrentPosition());
            }
        }
    }
}

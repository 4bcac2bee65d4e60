package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Static state shared across screens; it lives only as long as the process.
 */
public class Cherry_Utils {

	/** Kind of the song list opened last: "artist", "album" or "PList". */
	public static String listSource = "";
	public static MediaPlayer mediaPlayer = null;

	public static String selectedAlbum;
	public static String selectedArtist;
	public static int selectedPosition;
	/** 1 while the player plays, 0 when it is paused or stopped. */
	public static int playState;
	/** The queue: media ids, file paths and titles, index-aligned. */
	public static ArrayList<String> queueMusicIds = new ArrayList<String>();
	public static ArrayList<String> queuePaths = new ArrayList<String>();
	public static ArrayList<String> queueTitles = new ArrayList<String>();

	/** 0 on a tab page, 1 on a song list or playlist, 2 on a playlist's add page. */
	public static int pageLevel = 0;
	public static int openPlaylistId;
	/**
	 * Grid positions stored as strings, so remove(String) removes by value and not by index.
	 */
	public static ArrayList<String> selectedIndexes = new ArrayList<String>();

	/**
	 * Loads the saved theme into a page's header picture: with boolTheme, "theme" is a full URI,
	 * otherwise a file name under the assets folder; an empty theme leaves the picture as it is.
	 */
	public static void loadTheme(Context context, SharedPreferences prefs, ImageView image) {
		String theme = prefs.getString("theme", "");
		if (!theme.isEmpty()) {
			Glide.with(context).load(Uri.parse(prefs.getBoolean("boolTheme", false) ? theme : "file:///android_asset/" + theme)).into(image);
		}
	}

}

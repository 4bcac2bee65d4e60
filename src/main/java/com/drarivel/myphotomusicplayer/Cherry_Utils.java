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

	public static String EMPTY_PATH = "";
	public static MediaPlayer mediaPlayer = null;

	public static String selectedPath;
	public static String currentPath;
	public static int selectedPosition;
	public static int currentPosition;
	public static ArrayList<String> pathsA = new ArrayList<String>();
	public static ArrayList<String> pathsB = new ArrayList<String>();
	public static ArrayList<String> pathsC = new ArrayList<String>();

	public static int playIndex = 0;
	public static int pendingIndex;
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

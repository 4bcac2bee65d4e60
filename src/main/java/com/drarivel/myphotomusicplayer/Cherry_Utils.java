package com.drarivel.myphotomusicplayer;

import android.media.MediaPlayer;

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

}

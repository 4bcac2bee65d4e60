/*
 * SQLite helper for a version 1 database named "AdsManager" with one table, AdsData, whose rows
 * hold a text column server_data. saveServerData drops and recreates the table before inserting,
 * so the table keeps only the latest string.
 */
package com.drarivel.myphotomusicplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context) {
		super(context, "AdsManager", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_DATA = "CREATE TABLE" + " " + "AdsData" + "(id INTEGER PRIMARY KEY," + "server_data TEXT)";
		db.execSQL(CREATE_DATA);

	}

	/**
	 * Any version change discards the stored data and rebuilds the table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + "AdsData");

		// Create tables again
		onCreate(db);

	}

	public void saveServerData(String serverData) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + "AdsData");
		String CREATE_DATA = "CREATE TABLE" + " " + "AdsData" + "(id INTEGER PRIMARY KEY," + "server_data TEXT)";
		db.execSQL(CREATE_DATA);
		ContentValues values = new ContentValues();
		values.put("server_data", serverData);
		// id is left out, so SQLite assigns it as the integer primary key.
		db.insert("AdsData", null, values);
		db.close(); // Closing database connection
	}

}

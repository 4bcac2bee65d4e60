/*
 * Keeps one cached server response string in a local SQLite database named AdsManager, in the
 * table AdsData. saveServerData replaces the table's contents with a single new row, and
 * getAllServerData reads back every stored value. After a save, that list therefore holds just the
 * saved string.
 */
package com.android.support.exitpage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AdsDatabaseHelper extends SQLiteOpenHelper {

    public AdsDatabaseHelper(Context context) {
        super(context, "AdsManager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // saveServerData rebuilds this same schema, so the two definitions must be changed
        // together.
        db.execSQL("CREATE TABLE AdsData(" +
                "id INTEGER PRIMARY KEY," +
                "server_data TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of schema version throws away the stored data instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS AdsData");
        onCreate(db);
    }

    public List<String> getAllServerData () {
        List<String> allData = new ArrayList<>();
        String selectQuery = "SELECT  * FROM AdsData";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Column 1 is server_data because SELECT * returns the columns in table order (id,
                // server_data); an empty table yields an empty list.
                allData.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return allData;
    }

    public void saveServerData (String data) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping and rebuilding the table clears every earlier row, so only the newest data
        // remains.
        db.execSQL("DROP TABLE IF EXISTS AdsData");
        db.execSQL("CREATE TABLE AdsData(" +
                "id INTEGER PRIMARY KEY," +
                "server_data TEXT" +
                ")");
        ContentValues values = new ContentValues();
        values.put("server_data", data);
        db.insert("AdsData", null, values);
        // Closes the shared database connection.
        db.close();
    }
}

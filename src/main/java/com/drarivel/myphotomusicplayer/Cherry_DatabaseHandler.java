/*
 * Stores playlists and their songs in a SQLite database with two tables: one row per playlist, and
 * one row per song that points to its playlist through cat_id. SQLiteOpenHelper creates the tables
 * on first open. On a version change they are dropped and rebuilt, and every row is lost. The add
 * methods always return true, the delete methods return whether any row went away, and the two
 * query methods return open cursors for the caller to read and close.
 */
package com.drarivel.myphotomusicplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Cherry_DatabaseHandler extends SQLiteOpenHelper {
  public Cherry_DatabaseHandler(Context context) {
    // Schema version 1; raising it runs onUpgrade, which wipes both tables.
    super(context, "MusicPip.db", null, 1);
  }
  
  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE playlist(playlist_id INTEGER PRIMARY KEY, playlist_name TEXT)");
    // cat_id holds the playlist_id of the owning playlist, and pls_music_id is stored as text.
    database.execSQL("CREATE TABLE playlist_songs(pls_id INTEGER PRIMARY KEY, pls_name TEXT, pls_path TEXT, pls_music_id TEXT, cat_id INTEGER, FOREIGN KEY(cat_id) REFERENCES playlist(playlist_id))");
  }
  
  public boolean addPlaylist(String playlistName) {
    SQLiteDatabase database = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("playlist_name", playlistName);
    // playlist_id is an INTEGER PRIMARY KEY, so SQLite assigns it, and the row id that insert
    // returns is not passed on.
    database.insert("playlist", null, contentValues);
    return true;
  }
  
  public boolean addSong(String name, String path, int playlistId, String musicId) {
    SQLiteDatabase database = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("pls_name", name);
    contentValues.put("pls_path", path);
    contentValues.put("pls_music_id", musicId);
    contentValues.put("cat_id", playlistId);
    database.insert("playlist_songs", null, contentValues);
    return true;
  }
  
  public boolean deletePlaylist(int playlistId) {
    SQLiteDatabase database = getWritableDatabase();
    // Removes only the playlist row; its songs remain until deleteSongsByCategory runs with the
    // same id.
    return (database.delete("playlist", "playlist_id='" + playlistId + "'", null) > 0);
  }
  
  public boolean deleteSongByPath(String path, int playlistId) {
    SQLiteDatabase database = getWritableDatabase();
    // Matches on both path and playlist, so the same file in another playlist is kept, while every
    // copy of it in this playlist is removed.
    return (database.delete("playlist_songs", "pls_path=? AND cat_id=?", new String[] { String.valueOf(path), String.valueOf(playlistId) }) > 0);
  }
  
  public boolean deleteSongsByCategory(int categoryId) {
    SQLiteDatabase database = getWritableDatabase();
    return (database.delete("playlist_songs", "cat_id='" + categoryId + "'", null) > 0);
  }
  
  public Cursor getPlaylistSongs(int categoryId) {
    SQLiteDatabase database = getReadableDatabase();
    // Columns come back as pls_id, pls_name, pls_music_id, pls_path at indexes 0 to 3.
    return database.rawQuery("select pls_id,pls_name,pls_music_id,pls_path from playlist_songs where cat_id=" + categoryId, null);
  }
  
  public Cursor getPlaylists() {
    return getReadableDatabase().rawQuery("select * from playlist", null);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    database.execSQL("DROP TABLE IF EXISTS playlist");
    database.execSQL("DROP TABLE IF EXISTS playlist_songs");
    onCreate(database);
  }
}

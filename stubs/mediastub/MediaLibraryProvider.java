// Stand-in for the device's media library (the "media" content provider, MediaStore): it holds
// audio and image rows in an in-memory SQLite database and answers the MediaStore queries the
// pages make. Register it with Robolectric.setupContentProvider(MediaLibraryProvider.class,
// "media") and fill it through ContentResolver.insert.
package mediastub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaLibraryProvider extends ContentProvider {

    private static final int AUDIO = 1;
    private static final int IMAGES = 2;
    private static final int AUDIO_ALBUM_ART = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these three uris match. MediaStore also serves single rows such as
        // external/audio/media/ID, which this library rejects or answers with null.
        MATCHER.addURI("media", "external/audio/media", AUDIO);
        MATCHER.addURI("media", "external/images/media", IMAGES);
        MATCHER.addURI("media", "external/audio/media/#/albumart", AUDIO_ALBUM_ART);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The database is in memory, so rows last only as long as this provider object, unlike the
        // device's library.
        db = SQLiteDatabase.create(null);
        // album_art is the path of the picture shown as the track's art. A track counts as music
        // unless is_music says otherwise, as the media scanner marks music files.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                + " title TEXT, artist TEXT, album TEXT, _data TEXT, duration INTEGER,"
                + " is_music INTEGER DEFAULT 1, album_art TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT)");
        return true;
    }

    /** The table behind a uri, or null for a uri this library does not hold. */
    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case AUDIO:
                return "audio";
            case IMAGES:
                return "images";
            default:
                return null;
        }
    }

    /** Unknown uris answer null, as the media library does for what it does not hold. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        Cursor cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // This is always null here, where MediaStore gives a MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        int count = db.delete(table, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        int count = db.update(table, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Opens the art of a track: content://media/external/audio/media/ID/albumart. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != AUDIO_ALBUM_ART) {
            throw new FileNotFoundException("No file at " + uri);
        }
        String path = null;
        Cursor cursor = db.query("audio", new String[]{"album_art"}, "_id = ?",
                new String[]{uri.getPathSegments().get(3)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}

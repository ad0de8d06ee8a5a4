/*
 * STAND-IN, not part of the app: the device's media store (the system provider behind
 * android.provider.MediaStore, authority "media"), which Robolectric does not have. The start
 * class and the tests register it with Robolectric.setupContentProvider(MediaStoreProvider.class,
 * "media").
 *
 * It keeps an in-memory SQLite table of images: _id, _data (the file's path) and date_added
 * (seconds). Like the device's media scanner, every query first adds a row for each image file
 * under Environment.getExternalStorageDirectory() (date_added = the file's last-modified time) and
 * drops rows whose file is gone. content://media/.../images/media is the table and .../media/<id>
 * one row. insert adds a row (one without _data gets <Pictures>/<id>.jpg, which openFile then
 * writes, as MediaStore.Images.Media.insertImage does); delete removes the rows and their files.
 */
package com.zendetia.collage.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private static final String[] IMAGE_ENDINGS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + MediaStore.MediaColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.MediaColumns.DATA + " TEXT UNIQUE, " + MediaStore.MediaColumns.DATE_ADDED + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        return db.query(TABLE, projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = columns(values);
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        long id = db.insert(TABLE, null, row);
        if (id == -1) {
            return null;
        }
        if (row.getAsString(MediaStore.MediaColumns.DATA) == null) {
            ContentValues path = new ContentValues();
            path.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), id + ".jpg").getPath());
            db.update(TABLE, path, MediaStore.MediaColumns._ID + "=?", new String[]{String.valueOf(id)});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    /** Only _data and date_added are kept; other columns (e.g. is_pending) change nothing. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = columns(values);
        if (row.size() == 0) {
            return 0;
        }
        return db.update(TABLE, row, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATA}, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, null);
        while (cursor.moveToNext()) {
            new File(cursor.getString(0)).delete();
        }
        cursor.close();
        return db.delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATA}, where(uri, null),
                whereArgs(uri, null), null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * getType gives null for every Uri in this stub, unlike the device's media store, which
     * answers image Uris with an image MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** An item Uri (last segment a number) adds "_id = ?" to the caller's selection. */
    private String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        String byId = MediaStore.MediaColumns._ID + "=?";
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    private boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last);
    }

    private ContentValues columns(ContentValues values) {
        ContentValues row = new ContentValues();
        if (values != null && values.containsKey(MediaStore.MediaColumns.DATA)) {
            row.put(MediaStore.MediaColumns.DATA, values.getAsString(MediaStore.MediaColumns.DATA));
        }
        if (values != null && values.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, values.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        }
        return row;
    }

    private void scan() {
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(1) != null && !new File(cursor.getString(1)).exists()) {
                db.delete(TABLE, MediaStore.MediaColumns._ID + "=?", new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        scanFolder(Environment.getExternalStorageDirectory());
    }

    private void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
            } else if (isImage(file.getName())) {
                ContentValues row = new ContentValues();
                row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
                db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    private boolean isImage(String name) {
        for (String ending : IMAGE_ENDINGS) {
            if (name.toLowerCase().endsWith(ending)) {
                return true;
            }
        }
        return false;
    }
}

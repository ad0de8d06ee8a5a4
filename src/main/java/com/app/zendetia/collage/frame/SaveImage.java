/*
 * Writes bitmaps as image files, deletes files and folders, and shares an image path through a
 * chooser. Every folder is resolved the same way: under the external storage root when it is
 * mounted read-write, otherwise in an app-private directory from Context.getDir. The save methods
 * build a file name, compress the bitmap into memory and write it over any existing file,
 * recording the path in the static imagePath. SaveImageFile also announces non-temp files to the
 * media scanner and returns a MediaStore content Uri that getImageContentUri finds or inserts. The
 * static count and timeStamp are shared by all callers.
 */
package com.app.zendetia.collage.frame;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
    public static String FolderName = "MoCollageMakerPlus";
    /**
     * Absolute path of the file most recently handled by SaveImageFile or SaveImageFile1. It is
     * overwritten by each write and shared across all callers.
     */
    public static String imagePath;
    /**
     * Suffix for saveTemporaryImage. It starts at 1 and grows by one per call, so name "img" gives
     * "/img1", then "/img2", with no reset in this class.
     */
    static int count = 1;
    /**
     * Holds the last timestamp used by saveInGalleryImage.
     */
    static String timeStamp;
    String dirName;
    String saveFilePath;

    /**
     * For example, name "pic", extension "png" and folder "Frames" give "<root>/Frames/pic.png".
     * The folder is created if it is absent.
     */
    public static String getFilePath(Context context, String name, String extension, String folder) {
        File file;
        // Read-only or absent external storage falls through to the private directory. There
        // getDir creates the folder when needed.
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), folder);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(folder, Context.MODE_PRIVATE);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + name + "." + extension;
    }

    /**
     * Uses the same root choice as getFilePath but only checks for the folder, never creating it.
     */
    public static Boolean getDirectory(Context context, String folder) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), folder);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(folder, Context.MODE_PRIVATE);
        }
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * The name gains "_" and a second-resolution timestamp. "collage" becomes
     * "/collage_<yyyyMMdd_HHmmss>", so two saves in the same second share one name and the later
     * one replaces the earlier. Any exception yields null.
     */
    public static Uri saveInGalleryImage(Context context, Bitmap bitmap, String name, String folder, String extension, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        Uri uri;
        try {
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            uri = SaveImageFile(context, bitmap, File.separator + name + "_" + timeStamp, folder, extension, compressFormat, quality, recycle);
        } catch (Exception unused) {
            uri = null;
        }
        return uri;
    }

    /**
     * The count suffix gives each call a fresh file name within this process.
     */
    public static void saveTemporaryImage(Context context, Bitmap bitmap, String name, String folder, String extension, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        SaveImageFile(context, bitmap, File.separator + name + count, folder, extension, compressFormat, quality, recycle);
        count++;
    }

    /**
     * Uses a fixed name through SaveImageFile1, so there is no media scan and no Uri, and each
     * call replaces the previous file.
     */
    public static void saveTemporaryImage1(Context context, Bitmap bitmap, String name, String folder, String extension, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        SaveImageFile1(context, bitmap, File.separator + name, folder, extension, compressFormat, quality, recycle);
    }

    /**
     * The name has no suffix, so repeated calls overwrite the same file.
     */
    public static void saveTemporary(Context context, Bitmap bitmap, String name, String folder, String extension, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        SaveImageFile(context, bitmap, File.separator + name, folder, extension, compressFormat, quality, recycle);
    }

    /**
     * Returns a content Uri for the file, or null if writing fails.
     */
    public static Uri SaveImageFile(Context context, Bitmap bitmap, String name, String folder, String extension, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        File file;
        try {
            file = new File(getFilePath(context, name, extension, folder));
            // Deleting first ensures the new content replaces the old file rather than mixing with
            // it.
            if (file.exists()) {
                file.delete();
            }
            // The whole compressed image is built in memory and then written in one call.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, quality, byteArrayOutputStream);
            FileOutputStream fileOutputStream = new FileOutputStream(getFilePath(context, name, extension, folder));
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            // Files in the "temp" folder only update imagePath. Every other folder is broadcast to
            // the media scanner so gallery apps can list it.
            if (folder.equals("temp")) {
                imagePath = getFilePath(context, name, extension, folder);
            } else {
                galleryIntent(new File(getFilePath(context, name, extension, folder)), context);
            }
            fileOutputStream.close();
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // A null file makes getImageContentUri throw inside its own try block, which returns
            // null, so a failed write yields a null Uri.
            file = null;
        }
        // Recycling happens even when the write failed, so the caller must not use the bitmap
        // afterwards when recycle is true.
        if (recycle) {
            bitmap.recycle();
        }
        return getImageContentUri(context, file);
    }

    /**
     * Same write sequence as SaveImageFile, but with no media scan and no Uri, and imagePath is
     * set for any folder.
     */
    public static void SaveImageFile1(Context context, Bitmap bitmap, String name, String folder, String extension, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        try {
            File file = new File(getFilePath(context, name, extension, folder));
            if (file.exists()) {
                file.delete();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, quality, byteArrayOutputStream);
            FileOutputStream fileOutputStream = new FileOutputStream(getFilePath(context, name, extension, folder));
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            imagePath = getFilePath(context, name, extension, folder);
            fileOutputStream.close();
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recycle) {
            bitmap.recycle();
        }
    }

    /**
     * "mounted" and "mounted_ro" are the read-write and read-only states from Environment. Only
     * the read-write state returns true, because the read-only case leaves writable at 0.
     */
    public static boolean isExternalStorageAvailable() {
        int readable;
        int writable;
        String externalStorageState = Environment.getExternalStorageState();
        if ("mounted".equals(externalStorageState)) {
            writable = 1;
            readable = 1;
        } else if ("mounted_ro".equals(externalStorageState)) {
            writable = 0;
            readable = 1;
        } else {
            readable = 0;
            writable = 0;
        }
        if (readable != 0 && writable != 0) {
            return true;
        }
        return false;
    }

    private static void galleryIntent(File file, Context context) {
        // Asks the media scanner to index the file so it appears in media queries.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static Uri getImageContentUri(Context context, File file) {
        Uri uri;
        try {
            String absolutePath = file.getAbsolutePath();
            // Looks up the MediaStore row whose _data column equals the file's absolute path.
            Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
            if (query != null && query.moveToFirst()) {
                int id = query.getInt(query.getColumnIndex("_id"));
                query.close();
                // A found row gives the images content Uri with the row id appended, and the
                // cursor is closed before this early return.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else if (file.exists()) {
                // When no row matches but the file exists, a row holding only the path is
                // inserted, and its Uri is returned. A missing file gives null.
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                uri = null;
            }
            if (query != null) {
                query.close();
            }
            return uri;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Resolves the folder as getFilePath does and removes it with all its contents.
     */
    public static void deleteDirectory(Context context, String folder) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), folder);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(folder, Context.MODE_PRIVATE);
        }
        if (file.exists()) {
            deleteDirectory(file);
        }
    }

    /**
     * The name is taken relative to the resolved folder. Nothing happens when the folder is
     * absent.
     */
    public static void deleteFile(Context context, String name, String folder) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), folder);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(folder, Context.MODE_PRIVATE);
        }
        if (file.exists()) {
            new File(file, name).delete();
        }
    }

    /**
     * Works depth-first, because a directory must be empty before File.delete can remove it, so
     * contents go before the directory itself.
     */
    public static void deleteDirectory(File file) {
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    deleteDirectory(listFiles[i]);
                } else {
                    listFiles[i].delete();
                }
            }
        }
        file.delete();
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * A path that does not exist is ignored.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void shareImage(Activity activity, String path) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpg");
        // The subject line carries the app's package name.
        intent.putExtra("android.intent.extra.SUBJECT", "I have created this Collage via Collage App [" + activity.getPackageName() + "]");
        // The image is shared as a file URI built from the raw path.
        intent.putExtra("android.intent.extra.STREAM", Uri.parse("file:///" + path));
        activity.startActivity(Intent.createChooser(intent, "Share image using"));
    }
}

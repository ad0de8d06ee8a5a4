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

/**
 * Static helpers that write bitmaps into a named folder. The folder is on external storage when it
 * is mounted read-write, and in an app directory otherwise.
 */
public class SaveImage {
    public static String FolderName = "MoCollageMakerPlus";
    public static String imagePath;
    static int count = 1;
    static String timeStamp;
    String dirName;
    String saveFilePath;

    /**
     * str3 is the folder and str2 the extension. For example, str "pic", str2 "png" and str3
     * "Frames" give "<root>/Frames/pic.png". The folder is created if it is absent.
     */
    public static String getFilePath(Context context, String str, String str2, String str3) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), str3);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(str3, 0);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/" + str + "." + str2;
    }

    public static Boolean getDirectory(Context context, String str) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), str);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(str, 0);
        }
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static Uri saveInGalleryImage(Context context, Bitmap bitmap, String str, String str2, String str3, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        Uri uri;
        try {
            // Names are unique only to the second. Two saves with the same prefix within one
            // second get the same name, and the later one replaces the earlier file.
            timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            uri = SaveImageFile(context, bitmap, File.separator + str + "_" + timeStamp, str2, str3, compressFormat, i, z);
        } catch (Exception unused) {
            uri = null;
        }
        return uri;
    }

    public static void saveTemporaryImage(Context context, Bitmap bitmap, String str, String str2, String str3, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        // count is static and never reset, so successive temporary saves get distinct names:
        // "tmp1", "tmp2", and so on.
        SaveImageFile(context, bitmap, File.separator + str + count, str2, str3, compressFormat, i, z);
        count++;
    }

    public static void saveTemporaryImage1(Context context, Bitmap bitmap, String str, String str2, String str3, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        // Unlike saveTemporaryImage, this reuses the same name each time, so each save replaces
        // the previous file.
        SaveImageFile1(context, bitmap, File.separator + str, str2, str3, compressFormat, i, z);
    }

    public static void saveTemporary(Context context, Bitmap bitmap, String str, String str2, String str3, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        SaveImageFile(context, bitmap, File.separator + str, str2, str3, compressFormat, i, z);
    }

    /**
     * Unlike getFilePath, str2 here is the folder and str3 the extension. Returns a content Uri
     * for the file, or null if writing fails.
     */
    public static Uri SaveImageFile(Context context, Bitmap bitmap, String str, String str2, String str3, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        File file;
        try {
            file = new File(getFilePath(context, str, str3, str2));
            if (file.exists()) {
                file.delete();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, i, byteArrayOutputStream);
            FileOutputStream fileOutputStream = new FileOutputStream(getFilePath(context, str, str3, str2));
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            // Files in the "temp" folder are not announced to the media scanner, so they stay out
            // of the gallery. Every other folder triggers a scan broadcast.
            if (str2.equals("temp")) {
                imagePath = getFilePath(context, str, str3, str2);
            } else {
                galleryIntent(new File(getFilePath(context, str, str3, str2)), context);
            }
            fileOutputStream.close();
            // On success, imagePath always ends as the file's absolute path.
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        // Recycling happens even when the write failed, so the caller must not use the bitmap
        // afterwards when z is true.
        if (z) {
            bitmap.recycle();
        }
        // After a failure, file is null. getImageContentUri then throws inside its own try and
        // returns null.
        return getImageContentUri(context, file);
    }

    /**
     * Same write as SaveImageFile, but it never triggers a media scan and returns no Uri.
     */
    public static void SaveImageFile1(Context context, Bitmap bitmap, String str, String str2, String str3, Bitmap.CompressFormat compressFormat, int i, boolean z) {
        try {
            File file = new File(getFilePath(context, str, str3, str2));
            if (file.exists()) {
                file.delete();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, i, byteArrayOutputStream);
            FileOutputStream fileOutputStream = new FileOutputStream(getFilePath(context, str, str3, str2));
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            imagePath = getFilePath(context, str, str3, str2);
            fileOutputStream.close();
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (z) {
            bitmap.recycle();
        }
    }

    /**
     * Only the "mounted" state counts as available. A read-only mount is treated like no storage,
     * so writes go to the app directory instead.
     */
    public static boolean isExternalStorageAvailable() {
        int i;
        int i2;
        String externalStorageState = Environment.getExternalStorageState();
        if ("mounted".equals(externalStorageState)) {
            i2 = 1;
            i = 1;
        } else if ("mounted_ro".equals(externalStorageState)) {
            i2 = 0;
            i = 1;
        } else {
            i = 0;
            i2 = 0;
        }
        if (i != 0 && i2 != 0) {
            return true;
        }
        return false;
    }

    private static void galleryIntent(File file, Context context) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public static Uri getImageContentUri(Context context, File file) {
        Uri uri;
        try {
            String absolutePath = file.getAbsolutePath();
            // Reuses the MediaStore row whose _data matches the path. If there is none and the
            // file exists, a new row is inserted for it.
            Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
            if (query != null && query.moveToFirst()) {
                int i = query.getInt(query.getColumnIndex("_id"));
                query.close();
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + i);
            } else if (file.exists()) {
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

    public static void deleteDirectory(Context context, String str) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), str);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(str, 0);
        }
        if (file.exists()) {
            deleteDirectory(file);
        }
    }

    public static void deleteFile(Context context, String str, String str2) {
        File file;
        if (isExternalStorageAvailable()) {
            file = new File(Environment.getExternalStorageDirectory().getPath(), str2);
        } else {
            ContextWrapper contextWrapper = new ContextWrapper(context);
            contextWrapper.getFilesDir().getPath();
            file = contextWrapper.getDir(str2, 0);
        }
        if (file.exists()) {
            new File(file, str).delete();
        }
    }

    /**
     * Children are deleted first because File.delete fails on a directory that still has entries.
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

    public static void deleteFile(String str) {
        File file = new File(str);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void shareImage(Activity activity, String str) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/jpg");
        intent.putExtra("android.intent.extra.SUBJECT", "I have created this Collage via Collage App [" + activity.getPackageName() + "]");
        // The image is shared as a file URI built from the raw path str.
        intent.putExtra("android.intent.extra.STREAM", Uri.parse("file:///" + str));
        activity.startActivity(Intent.createChooser(intent, "Share image using"));
    }
}

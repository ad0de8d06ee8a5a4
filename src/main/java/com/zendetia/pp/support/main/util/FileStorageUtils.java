package com.zendetia.pp.support.main.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zendetia.pp.support.main.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileStorageUtils {

    /**
     * Inserts the Bitmap into the MediaStore image collection and returns its Uri
     * @param inContext context used for the content resolver
     * @param inImage Bitmap to be converted to Uri
     * @return Uri of the Bitmap, or null when the insert fails
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage returns null when the insert fails. The single-space string is the image
        // title.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, " ", null);
        return path == null ? null : Uri.parse(path);
    }

    public static File getSavePath(Context context) {
        // Storage location chosen in preferences
        File dirPath;
        // The preference file is named after the app_name string. A missing "save" key falls back
        // to "public".
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        String preference = sharedPreferences.getString("save", "public");
        // Only "internal" and "public" are matched. Any other value means a folder named after the
        // app at the root of external storage.
        if (preference.equals("internal")) {
            // getDir gives an app-private directory and creates it if needed. The external paths
            // below are not created here.
            dirPath = context.getDir(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        } else if (preference.equals("public")) {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" +
                    context.getResources().getString(R.string.app_name);
            dirPath = new File(path);
        } else {
            String path = Environment.getExternalStorageDirectory() + "/" +
                    context.getResources().getString(R.string.app_name);
            dirPath = new File(path);
        }
        return dirPath;
    }

    public static File getSystemDefaultOutput(Bitmap.CompressFormat format, String parentFolder) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                "/PhotoCollageMakerPlus");
        // The result of mkdirs is not checked.
        mediaStorageDir.mkdirs();
        // Create a media file name
        return new File(mediaStorageDir, parentFolder +
                System.currentTimeMillis() + "." + ((format == Bitmap.CompressFormat.JPEG) ? "jpeg" : "png"));
    }

}

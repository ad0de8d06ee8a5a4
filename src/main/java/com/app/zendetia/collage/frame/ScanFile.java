package com.app.zendetia.collage.frame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Asks the media scanner to rescan one path, so the gallery adds, updates or drops its entry.
 */
public class ScanFile {

    /**
     * The scan broadcast exists on every SDK level, so sdk does not change what is sent.
     */
    public void refreshGallery(Context context, String path, int sdk) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}

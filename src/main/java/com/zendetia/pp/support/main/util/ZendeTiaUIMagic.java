package com.zendetia.pp.support.main.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Store and share helpers: open the store page of an app or a publisher, share an app's link.
 */
public class ZendeTiaUIMagic {

    private static final String STORE_APP = "market://details?id=";
    private static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";

    public static void navigateUserForUpdate(Activity activity, String pkg) {
        openStore(activity, STORE_APP + pkg, STORE_WEB + pkg);
    }

    public static void navigateUserForRate(Activity activity, String pkg) {
        openStore(activity, STORE_APP + pkg, STORE_WEB + pkg);
    }

    public static void navigateUserForShare(Activity activity, String pkg, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text + " " + STORE_WEB + pkg);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void navigateUserToPublisherPage(Activity activity, String publisher) {
        openStore(activity, "market://search?q=pub:" + publisher,
                "https://play.google.com/store/search?q=pub:" + publisher);
    }

    /**
     * Opens the store app's page, or the same page on the web when no store app answers.
     */
    private static void openStore(Activity activity, String storeUri, String webUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUri));
        }
        activity.startActivity(intent);
    }
}

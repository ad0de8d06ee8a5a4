/*
 * Shows a screen with the app's name and the version name read from the package manager for this
 * app's own package.
 */
package com.zendetia.collage.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mo.insta.collage.R;

/**
 * Shows the app's name and version.
 */
public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // Starts empty, so the label reads "Version: " with nothing after it when the lookup below
        // fails.
        String versionName = "";
        try {
            // Flags 0 asks for the basic package info only, which already holds versionName.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.aboutAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.aboutVersion)).setText("Version: " + versionName);
    }
}

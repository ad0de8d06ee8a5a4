/*
 * A splash screen that shows its layout, reads the app's version name and starts a background task
 * that sleeps for about one second. When the task ends, the first-launch flag in AppPreferences
 * decides whether the tutorial or the main screen opens next. Both paths finish this activity, so
 * Back does not return to the splash.
 */
package com.zendetia.collage.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mo.insta.collage.R;
import com.zendetia.collage.app.preferences.AppPreferences;

public class MainLauncherActivity extends Activity {
    private AppPreferences onboardingPrefs;
    /**
     * Stays empty when the package lookup fails.
     */
    private String versionName = "";
    private String plusPackageName="com.photo.collagemaker.plus";
    private AsyncTask<Void, Void, Void> splashTask;
    public void openMainActivity() {
        // finish() right after startActivity takes the splash off the back stack.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
    public void openTutorialActivity() {
        startActivity(new Intent(getApplicationContext(), TutorialActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);

        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        onboardingPrefs = new AppPreferences(this);

        // short splash delay before choosing the next screen
        splashTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {
                // Ten sleeps of 100 ms make a delay of about 1000 ms. An interrupt only prints its
                // stack trace, and the loop goes on to the next sleep.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the main thread once the delay ends. While the flag is still set, the
                // tutorial is chosen again on each launch.
                if(onboardingPrefs.isFirstTimeLaunch()) {
                    openTutorialActivity();
                }
                else{
                    openMainActivity();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

        }.execute();

    }

    // Leaving during the delay cancels the task, so the next screen is not opened after the user left.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashTask.cancel(true);
    }
}

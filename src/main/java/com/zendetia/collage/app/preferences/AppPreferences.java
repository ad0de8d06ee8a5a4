/*
 * Keeps a first-launch flag in a private SharedPreferences file. One editor, created in the
 * constructor, is reused for every write.
 */
package com.zendetia.collage.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int mode = Context.MODE_PRIVATE;

    public AppPreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("com.zendetia.collage", mode);
        editor = prefs.edit();
    }

    public void setFirstTimeLaunch(boolean firstTime) {

        editor.putBoolean("IsFirstTimeLaunch", firstTime);
        // commit writes synchronously and returns a success flag that is not checked here.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {

        // The default of true means the flag reads true until setFirstTimeLaunch(false) has been
        // saved.
        boolean isFirstTime = prefs.getBoolean("IsFirstTimeLaunch", true);
        return isFirstTime;
    }


}

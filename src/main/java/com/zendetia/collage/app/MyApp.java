/*
 * Application subclass that calls MultiDex.install in attachBaseContext, right after the base
 * context is attached.
 */
package com.zendetia.collage.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Application class; installs multidex support.
 */
public class MyApp extends Application {

    @Override
    protected void attachBaseContext(final Context base) {

        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}

package com.app.EdugorillaTest1.Application;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import preferences.AppPreferences;
import timber.log.Timber;

/**
 * The application: makes the preferences and the log ready before any screen starts, and keeps
 * the application context for code that has none at hand.
 */
public class AppController extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppPreferences.init(this);
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    /**
     * Facebook and Google analytics are not rebuilt: the event is only logged.
     */
    public static void logFacebookAndGoogleAnalyticsEvent(Bundle params, String event) {
        Timber.d("analytics event %s %s", event, params == null ? "" : params.keySet());
    }
}

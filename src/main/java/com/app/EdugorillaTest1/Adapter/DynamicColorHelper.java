package com.app.EdugorillaTest1.Adapter;

import android.graphics.Color;
import android.widget.TextView;

import preferences.AppPreferences;

/**
 * Sets a text colour from the theme colour stored under a preference key (see Splash, which
 * stores the server's theme colours).
 */
public final class DynamicColorHelper {

    private DynamicColorHelper() {
    }

    public static void applyTextColor(String key, TextView view) {
        if (view == null || !AppPreferences.contains(key)) {
            return;
        }
        try {
            view.setTextColor(Color.parseColor(AppPreferences.getString(key)));
        } catch (IllegalArgumentException e) {
            // a stored value that is no colour leaves the view as it is
        }
    }
}

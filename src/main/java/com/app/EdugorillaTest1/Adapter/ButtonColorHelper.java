package com.app.EdugorillaTest1.Adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import preferences.AppPreferences;

/**
 * Tints a button's background with the theme colour stored under a preference key.
 */
public final class ButtonColorHelper {

    private ButtonColorHelper() {
    }

    public static void applyBackgroundColor(String key, View button) {
        if (button == null || !AppPreferences.contains(key)) {
            return;
        }
        try {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AppPreferences.getString(key))));
        } catch (IllegalArgumentException e) {
            // a stored value that is no colour leaves the button as it is
        }
    }
}

package com.app.EdugorillaTest1.UIChangerMode;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.app.EdugorillaTest1.Views.EduGorillaBaseAppCompatActivity;

import preferences.AppPreferences;

/**
 * A signed-in screen whose status bar takes the stored theme colour.
 */
public class BaseTheme extends EduGorillaBaseAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPreferences.contains("app_btn_background_color")) {
            try {
                getWindow().setStatusBarColor(Color.parseColor(AppPreferences.getString("app_btn_background_color")));
            } catch (IllegalArgumentException e) {
                // a stored value that is no colour keeps the theme's status bar
            }
        }
    }
}

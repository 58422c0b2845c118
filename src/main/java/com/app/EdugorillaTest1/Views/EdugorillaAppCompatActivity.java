package com.app.EdugorillaTest1.Views;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Helpers.LocaleHelper;

/**
 * Base of the sign-in screens: they open in the chosen language.
 */
public class EdugorillaAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}

package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.EdugorillaTest1.CustomDialogs.ChangePasswordDialog;
import com.app.EdugorillaTest1.R;

import preferences.AppPreferences;

/**
 * Settings, opened from the dashboard's drawer (which finishes the dashboard): the app language
 * and, when logged in, the password. Back returns to the dashboard.
 */
public class SettingsActivity extends EduGorillaBaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ImageView close = findViewById(R.id.close);
        TextView tv_change_language = findViewById(R.id.tv_change_language);
        TextView tv_change_password = findViewById(R.id.tv_change_password);
        close.setOnClickListener(new MenuClickRouter(this, 11));
        tv_change_language.setOnClickListener(new AlertAndViewClickRouter(this, 10));
        tv_change_password.setOnClickListener(new ViewClickRouter(this, 7));
        tv_change_password.setVisibility(AppPreferences.getBoolean("is_logged_in", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainDashboard.class));
        finish();
    }

    /**
     * Other listener objects of this screen: the back icon and a button leave it; a dialog's
     * button closes the dialog.
     */
    public static void onIconClick(SettingsActivity settings, View view) {
        settings.onBackPressed();
    }

    public static void onButtonClick(SettingsActivity settings, View view) {
        settings.onBackPressed();
    }

    public static void onDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Close.
     */
    public static void onImageClick(SettingsActivity settings, View view) {
        settings.onBackPressed();
    }

    /**
     * Language: LanguageActivity comes back here once a language is chosen.
     */
    public static void onTextClick(SettingsActivity settings, View view) {
        settings.startActivity(new Intent(settings, LanguageActivity.class)
                .putExtra("from_settings", true)
                .putExtra("data", settings.getIntent().getSerializableExtra("data")));
    }

    /**
     * Change password: the old, new and confirmed password dialog.
     */
    public static void onViewClick(SettingsActivity settings, View view) {
        new ChangePasswordDialog(settings, 1, AppPreferences.getString("cookie", null), null, false).show(null);
    }
}

package com.app.EdugorillaTest1.Views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Helpers.C;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;

import preferences.AppPreferences;

/**
 * Base of the signed-in screens: the chosen language, whether the screen is still running, the
 * "views ready with a connection" hook, and sign-out.
 */
public class EduGorillaBaseAppCompatActivity extends AppCompatActivity {

    private boolean activityRunning;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRunning = true;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (CommonMethods.InternetConnectionStatus((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))) {
            populateViewsOnNetConnection();
        }
    }

    @Override
    protected void onDestroy() {
        activityRunning = false;
        super.onDestroy();
    }

    /** False once the screen is being destroyed (callbacks arriving late check this). */
    public boolean isActivityRunning() {
        return activityRunning && !isFinishing();
    }

    /** Called once the screen is created while a connection is available; screens fill their views here. */
    public void populateViewsOnNetConnection() {
    }

    /** Without a chosen exam (and not a single-exam build) the user first picks an exam. */
    public void sendToPopularExamsIfExamIdNotSet() {
        if (!CommonMethods.isSingleApp(this) && CommonMethods.getExamIDBase(this) == null) {
            Intent intent = new Intent(this, AllExamsPopularExamsForNewDesign.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /** Marks that there is something new for the notification badge (a result was submitted). */
    public void updateNotification() {
        SharedPreferences sharedPreferences = getSharedPreferences("notification", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("notification_value", true).apply();
    }

    /**
     * Signs the user out on this device: forgets the session and the user's data, clears the local
     * downloads and opens the sign-in screen.
     */
    public void initiateLogoutProcess() {
        AppPreferences.remove("cookie");
        AppPreferences.remove("test_cookie");
        AppPreferences.putBoolean("is_logged_in", false);
        AppPreferences.remove("user_id");
        AppPreferences.remove("full_name");
        AppPreferences.remove("email");
        AppPreferences.remove("mobile");
        if (!CommonMethods.isSingleApp(this)) {
            AppPreferences.remove("exam_id");
            AppPreferences.remove("exam_name");
        }
        CommonMethods.deleteEntriesFromDatabase(this, C.DELETE_ALL_ENTRIES, null, false);
        Class<?> next = CommonMethods.isSingleApp(this) ? IntroActivity.class : LoginActivity.class;
        Intent intent = new Intent(this, next);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

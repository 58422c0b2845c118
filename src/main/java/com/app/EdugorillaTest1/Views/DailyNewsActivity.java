package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * The screen for the daily news list. Its close view leaves it.
 */
public class DailyNewsActivity extends EduGorillaBaseAppCompatActivity {

    public static void onViewClick(DailyNewsActivity activity, View view) {
        activity.onBackPressed();
    }
}

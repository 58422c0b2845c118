package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * The screen for the exam's "about" page. Its close view leaves it.
 */
public class AboutExamActivity extends EduGorillaBaseAppCompatActivity {

    public static void onViewClick(AboutExamActivity activity, View view) {
        activity.onBackPressed();
    }
}

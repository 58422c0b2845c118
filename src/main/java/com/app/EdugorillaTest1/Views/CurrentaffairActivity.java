package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * The screen for the current affairs list. Its close view leaves it.
 */
public class CurrentaffairActivity extends EduGorillaBaseAppCompatActivity {

    public static void onViewClick(CurrentaffairActivity activity, View view) {
        activity.onBackPressed();
    }
}

package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * The screen for one current affairs item. Its close view leaves it.
 */
public class Current_affair_detail extends EduGorillaBaseAppCompatActivity {

    public static void onViewClick(Current_affair_detail activity, View view) {
        activity.onBackPressed();
    }
}

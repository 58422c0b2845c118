package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * The screen for the videos saved on the device. Its toolbar's back icon leaves it.
 */
public class DownloadedVideos extends EduGorillaBaseAppCompatActivity {

    public static void onToolbarClick(DownloadedVideos activity, View view) {
        activity.onBackPressed();
    }
}

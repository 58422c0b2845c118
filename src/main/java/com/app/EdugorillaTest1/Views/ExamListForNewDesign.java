package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * The exam list of the newer design. The back icon in its top header leaves it.
 */
public class ExamListForNewDesign extends EduGorillaBaseAppCompatActivity {

    public static void onTopHeaderClick(ExamListForNewDesign activity, View view) {
        activity.onBackPressed();
    }
}

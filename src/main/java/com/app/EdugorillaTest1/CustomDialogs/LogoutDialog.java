/*
 * Builds a CustomAlertDialog with No on the left, which only closes it, and Logout on the right,
 * which closes it and calls the activity's initiateLogoutProcess.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.view.View;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.EduGorillaBaseAppCompatActivity;

/**
 * Asks the user to confirm logging out; "Logout" runs the screen's logout.
 */
public class LogoutDialog {

    private final EduGorillaBaseAppCompatActivity activity;

    public LogoutDialog(EduGorillaBaseAppCompatActivity activity) {
        this.activity = activity;
    }

    public void show() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
        alertDialog.setBody(activity.getString(R.string.text_do_u_really_want_logout));
        alertDialog.setButton1(activity.getString(R.string.text_no), v -> alertDialog.dismiss());
        alertDialog.setButton3(activity.getString(R.string.text_logout), new MultiTaskClickListener(this, alertDialog, 0));
        alertDialog.show();
    }

    public static void onButtonClicked(LogoutDialog logoutDialog, CustomAlertDialog alertDialog, View view) {
        // The alert is closed before logout starts, so it is not left showing over the screen
        // while logout runs.
        alertDialog.dismiss();
        logoutDialog.activity.initiateLogoutProcess();
    }
}

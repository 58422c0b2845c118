package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

/**
 * The feedback dialog. Its close icon dismisses the dialog it sits in.
 */
public class FeedbackDialog {

    public static void onCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }
}

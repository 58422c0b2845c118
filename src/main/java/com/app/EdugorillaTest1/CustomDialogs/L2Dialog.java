package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

/**
 * The dialog that lists the L2 categories of an exam. Its close icon dismisses the dialog it sits
 * in.
 */
public class L2Dialog {

    public static void onCloseClicked(Dialog dialog, View view) {
        dialog.dismiss();
    }
}

/*
 * Wraps show and dismiss of any Dialog in null and state checks plus a catch that logs through
 * Timber, and builds a one-button error alert on CustomAlertDialog. The other dialogs use these
 * static helpers, so a failure there never reaches the caller.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;

import com.app.EdugorillaTest1.R;

import timber.log.Timber;

/**
 * Showing and closing dialogs without letting a finished screen crash the app.
 */
public class Dialogs {

    private final Context context;

    public Dialogs(Context context) {
        this.context = context;
    }

    /** An error message with a single OK button. */
    public void showErrorDialog(Context context, String message) {
        // A context passed in wins; the one given at construction is used only when the passed one
        // is null.
        CustomAlertDialog alertDialog = new CustomAlertDialog(context != null ? context : this.context);
        alertDialog.setBody(message);
        alertDialog.setButton3((context != null ? context : this.context).getString(R.string.text_ok), v -> alertDialog.dismiss());
        alertDialog.show();
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Timber.e("dismissDialog: %s", e.getLocalizedMessage());
        }
    }

    public static void showDialogWithExceptionHandling(Dialog dialog) {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Timber.e("showDialog: %s", e.getLocalizedMessage());
        }
    }
}

/*
 * Turns a dialog click into an action chosen by the kind fixed at construction: kind 1 hands the
 * dialog and clicked view to ReportQuestionDialog.onCloseClicked, and any other kind dismisses the
 * dialog.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.ReportQuestionDialog;

/**
 * Click listener for a dialog's action; kind 1 is the report dialog's close icon.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public ActionClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ReportQuestionDialog.onCloseClicked(dialog, view);
                // Returning here skips the dismiss below, so whether the dialog closes is left to
                // onCloseClicked.
                return;
            default:
                dialog.dismiss();
        }
    }
}

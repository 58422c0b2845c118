/*
 * Handles a click on a CustomAlertDialog: kind 0 forwards the dialog and view to
 * PhoneVerificationActivity's handler, and any other kind closes the dialog.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class AlertDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomAlertDialog dialog;

    public AlertDialogClickListener(CustomAlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // only kind 0 goes to PhoneVerificationActivity; every other value, including negatives,
        // goes to MainDashboard
        switch (kind) {
            case 0:
                PhoneVerificationActivity.onDialogButtonClick(dialog, view);
                return;
            // No screen handler runs for these kinds; the dialog is dismissed directly and the
            // clicked view is ignored.
            default:
                dialog.dismiss();
                return;
        }
    }
}

/*
 * Passes a click on a CustomAlertDialog button, along with the clicked view, to the dialog handler
 * of one of three screens chosen by kind. Only the dialog is stored, so each static handler
 * receives it as an explicit argument.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class AlertDialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomAlertDialog dialog;

    public AlertDialogActionClickListener(CustomAlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PhoneVerificationActivity.onDialogButtonClick(dialog, view);
                return;
            case 1:
                VerificationActivity.onDialogButtonClick(dialog, view);
                return;
            // Kind 2 and any other value, including negatives, go to SignUpActivity.
            default:
                SignUpActivity.onAlertButtonClick(dialog, view);
                return;
        }
    }
}

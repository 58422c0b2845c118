/*
 * Forwards a click on a CustomAlertDialog, together with the clicked view, to one of four static
 * handlers chosen by kind: verification, cart, intro or login.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class AlertDialogClickRouter implements View.OnClickListener {
    public final int kind;
    public final CustomAlertDialog dialog;

    public AlertDialogClickRouter(CustomAlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VerificationActivity.onDialogButtonClick(dialog, view);
                return;
            case 1:
                CartActivity.onAlertButtonClick(dialog, view);
                return;
            case 2:
                IntroActivity.dismissDialog(dialog, view);
                return;
            // Kind 3 and every unlisted value, negatives included, fall through to LoginActivity's
            // dismiss helper.
            default:
                LoginActivity.dismissAlertDialog(dialog, view);
                return;
        }
    }
}

package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class AlertDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomAlertDialog dialog;

    public AlertDialogClickListener(CustomAlertDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // only kind 0 goes to PhoneVerificationActivity$1; every other value, including negatives,
        // goes to MainDashboard
        switch (kind) {
            case 0:
                PhoneVerificationActivity$1.onDialogButtonClick(dialog, view);
                return;
            default:
                MainDashboard.onAlertButtonClick(dialog, view);
                return;
        }
    }
}

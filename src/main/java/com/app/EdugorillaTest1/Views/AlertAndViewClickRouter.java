/*
 * Dispatches a View click to one of twelve actions across several screens, chosen by kind, with
 * target cast to whatever that action needs. Some branches just finish an activity while others
 * hand the activity and clicked view to a static helper. A target that does not match its kind
 * fails with a ClassCastException only when clicked.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class AlertAndViewClickRouter implements View.OnClickListener {
    public final int kind;
    /**
     * Typed per kind: a CustomAlertDialog for kind 1 and an activity for every other kind, for
     * example a MainDashboard for kind 7.
     */
    public final Object target;

    public AlertAndViewClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((InstructionActivity) target).finish();
                return;
            // Here the target is the dialog itself rather than an activity.
            case 1:
                VerificationActivity.onDialogButtonClick((CustomAlertDialog) target, view);
                return;
            case 2:
                ActivityAnswers.onPreviousClicked((ActivityAnswers) target, view);
                return;
            case 3:
                CartActivity.onImageClick((CartActivity) target, view);
                return;
            case 4:
                DailyNewsActivity.onViewClick((DailyNewsActivity) target, view);
                return;
            case 5:
                EditProfile.dismissChangePasswordDialog((EditProfile) target, view);
                return;
            case 6:
                LeadsActivity.handleCloseClick((LeadsActivity) target, view);
                return;
            case 7:
                ((MainDashboard) target).openContactUs(view);
                return;
            case 8:
                ((MyDownloadActivity) target).onCloseClicked(view);
                return;
            case 9:
                PhoneVerificationActivity.onButtonClick((PhoneVerificationActivity) target, view);
                return;
            case 10:
                SettingsActivity.onTextClick((SettingsActivity) target, view);
                return;
            // Kind 11 and any unlisted value, including negatives, finish a SignUpActivity.
            default:
                ((SignUpActivity) target).finish();
                return;
        }
    }
}

/*
 * Routes a View click to one of nine actions picked by kind. target is a CustomAlertDialog for
 * kind 0, a plain Dialog for kind 6 and an activity for every other kind, so its type must be
 * chosen to match.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class ViewClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PhoneVerificationActivity.onDialogButtonClick((CustomAlertDialog) target, view);
                return;
            case 1:
                ((QuizActivity) target).finish();
                return;
            case 2:
                CartActivity.onViewClick((CartActivity) target, view);
                return;
            case 3:
                CoiView.onViewClick((CoiView) target, view);
                return;
            case 4:
                ((MainDashboard) target).openMyProfile(view);
                return;
            case 5:
                ReferAndEarnActivity.onViewClick((ReferAndEarnActivity) target, view);
                return;
            // This kind takes the dialog itself, while kind 7 takes the SettingsActivity.
            case 6:
                SettingsActivity.onDialogButtonClick((Dialog) target, view);
                return;
            case 7:
                SettingsActivity.onViewClick((SettingsActivity) target, view);
                return;
            // Kind 8 and every unlisted value, including negatives, need a TestListActivity
            // target.
            default:
                ((TestListActivity) target).onBackClick(view);
                return;
        }
    }
}

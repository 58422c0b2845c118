/*
 * Routes a View click to one of ten screen actions picked by kind, casting target to the type that
 * action needs. Nothing checks that kind and target agree when the listener is built, so a
 * mismatch surfaces as a ClassCastException on the first click.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class ActivityClickRouter implements View.OnClickListener {
    public final int kind;
    /**
     * An activity for most kinds, but a CustomAlertDialog for kind 2; its runtime type must match
     * kind.
     */
    public final Object target;

    public ActivityClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            // Kinds 0 and 3 only close their activity, and the clicked view is not passed on.
            case 0:
                ((InstructionActivity) target).finish();
                return;
            case 1:
                ((MainDashboard) target).startActivity(new Intent((MainDashboard) target, ClassroomAssistanceActivity.class));
                return;
            case 2:
                PhoneVerificationActivity.onDialogButtonClick((CustomAlertDialog) target, view);
                return;
            case 3:
                ((QuizActivity) target).finish();
                return;
            case 4:
                ((ActivityAnswers) target).toggleBottomSheet();
                return;
            case 5:
                CartActivity.onIconClick((CartActivity) target, view);
                return;
            case 6:
                Current_affair_detail.onViewClick((Current_affair_detail) target, view);
                return;
            case 7:
                ((LoginActivity) target).facebookLoginClicked(view);
                return;
            case 8:
                SettingsActivity.onButtonClick((SettingsActivity) target, view);
                return;
            // Kind 9 and every unlisted value, including negatives, land here and need a
            // VerificationActivity target.
            default:
                VerificationActivity.onViewClick((VerificationActivity) target, view);
                return;
        }
    }
}

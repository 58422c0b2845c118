package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

/**
 * kind fixes the type target must have; a mismatch surfaces as ClassCastException on click, not
 * when the listener is built
 */
public final class ActivityClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickRouter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 2 is the only dialog target here; 9 and every unlisted value, including negatives,
        // go to VerificationActivity
        switch (kind) {
            case 0:
                InstructionActivity$2.onViewClick((InstructionActivity$2) target, view);
                return;
            case 1:
                MainDashboard$15.onViewClick((MainDashboard$15) target, view);
                return;
            case 2:
                PhoneVerificationActivity$8.onDialogButtonClick((CustomAlertDialog) target, view);
                return;
            case 3:
                QuizActivity$3.onButtonClick((QuizActivity$3) target, view);
                return;
            case 4:
                ActivityAnswers.onViewClick((ActivityAnswers) target, view);
                return;
            case 5:
                CartActivity.onIconClick((CartActivity) target, view);
                return;
            case 6:
                Current_affair_detail.onViewClick((Current_affair_detail) target, view);
                return;
            case 7:
                LoginActivity.onButtonClick((LoginActivity) target, view);
                return;
            case 8:
                SettingsActivity.onButtonClick((SettingsActivity) target, view);
                return;
            default:
                VerificationActivity.onViewClick((VerificationActivity) target, view);
                return;
        }
    }
}

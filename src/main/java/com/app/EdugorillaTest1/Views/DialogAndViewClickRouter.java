package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

/**
 * kind fixes the type target must have; the cast runs on each click, so a wrong pairing only shows
 * when the view is tapped
 */
public final class DialogAndViewClickRouter implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogAndViewClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 1 needs a CustomAlertDialog and kind 6 accepts any Dialog; 11 and every unlisted
        // value fall to SettingsActivity
        switch (kind) {
            case 0:
                ((InstructionActivity) target).finish();
                return;
            case 1:
                PhoneVerificationActivity.onDialogButtonClick((CustomAlertDialog) target, view);
                return;
            case 2:
                ((QuizActivity) target).finish();
                return;
            case 3:
                ActivityAnswers.onNextClicked((ActivityAnswers) target, view);
                return;
            case 4:
                CartActivity.onTextClick((CartActivity) target, view);
                return;
            case 5:
                CoiView.onButtonClick((CoiView) target, view);
                return;
            case 6:
                EditProfile.dismissDialog((Dialog) target, view);
                return;
            case 7:
                ((L4Activity) target).onBackPressed();
                return;
            case 8:
                ((MainDashboard) target).openSettings(view);
                return;
            case 9:
                MultipleDownloadedEbookCourse.handleCloseClick((MultipleDownloadedEbookCourse) target, view);
                return;
            case 10:
                PdfListActivity.goBack((PdfListActivity) target, view);
                return;
            default:
                SettingsActivity.onIconClick((SettingsActivity) target, view);
                return;
        }
    }
}

/*
 * Routes a View click to one of ten handlers picked by kind. target is a CustomAlertDialog for
 * kind 0 and an activity for every other kind, and it is cast only when the click arrives, so a
 * wrong pairing fails then.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind; for example, kind 5 needs a MainDashboard and kind 8 a
     * QuizAnswerActivity.
     */
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VerificationActivity.onDialogButtonClick((CustomAlertDialog) target, view);
                return;
            case 1:
                CartActivity.onButtonClick((CartActivity) target, view);
                return;
            case 2:
                DownloadLiveClassOrVideos.onViewClick((DownloadLiveClassOrVideos) target, view);
                return;
            case 3:
                EditProfile.onBackClicked((EditProfile) target, view);
                return;
            // Kinds 4, 5 and 6 call instance methods on the activity directly, while the others
            // pass it to a static helper.
            case 4:
                ((LoginActivity) target).forgetPasswordClicked(view);
                return;
            case 5:
                ((MainDashboard) target).showLogoutDialog(view);
                return;
            case 6:
                ((MyPackageActivity) target).onBackClicked(view);
                return;
            case 7:
                PhoneVerificationActivity.onViewClick((PhoneVerificationActivity) target, view);
                return;
            case 8:
                QuizAnswerActivity.onCloseClicked((QuizAnswerActivity) target, view);
                return;
            // Kind 9 and any other value, including negatives, go to ResultActivity.
            default:
                ResultActivity.onViewClick((ResultActivity) target, view);
                return;
        }
    }
}

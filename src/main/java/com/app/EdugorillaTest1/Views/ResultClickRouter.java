/*
 * Routes a View click to one of eleven actions picked by kind, casting target to the screen that
 * action belongs to. Kinds 0 to 4 pass the activity and view to static helpers, while kinds 5 to 9
 * call the activity's own click methods. A target whose type does not match kind fails with a
 * ClassCastException only when clicked.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

public final class ResultClickRouter implements View.OnClickListener {
    public final int kind;
    /**
     * An activity whose class depends on kind, for example a QuizActivity for kind 6 or a
     * TestListActivity for kind 8.
     */
    public final Object target;

    public ResultClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 needs a ResultActivity target; 10 and every unlisted value, including
        // negatives, go to VideoCourse
        switch (kind) {
            case 0:
                ResultActivity.onViewClick((ResultActivity) target, view);
                return;
            case 1:
                CartActivity.onCardClick((CartActivity) target, view);
                return;
            case 2:
                DownloadLiveClassOrVideos.onButtonClick((DownloadLiveClassOrVideos) target, view);
                return;
            case 3:
                EditProfile.onUploadPhotoClicked((EditProfile) target, view);
                return;
            case 4:
                ExamCalendarActivity.onViewClick((ExamCalendarActivity) target, view);
                return;
            case 5:
                ((MyPackageActivity) target).onChoosePlanClicked(view);
                return;
            case 6:
                ((QuizActivity) target).onSubmitButtonClick(view);
                return;
            case 7:
                ((SignUpActivity) target).signUpClicked(view);
                return;
            case 8:
                ((TestListActivity) target).onL1TitleClick(view);
                return;
            case 9:
                ((VerificationActivity) target).verifyClicked(view);
                return;
            default:
                VideoCourse.onBackClicked((VideoCourse) target, view);
                return;
        }
    }
}

package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * kind fixes the type target must have; a wrong pairing fails with ClassCastException when clicked
 */
public final class ResultClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ResultClickRouter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // kind 0 needs a ResultActivity$2 target; 10 and every unlisted value, including
        // negatives, go to VideoCourse
        switch (kind) {
            case 0:
                ResultActivity$2.onViewClick((ResultActivity$2) target, view);
                return;
            case 1:
                CartActivity.onCardClick((CartActivity) target, view);
                return;
            case 2:
                DownloadLiveClassOrVideos.onButtonClick((DownloadLiveClassOrVideos) target, view);
                return;
            case 3:
                EditProfile.onIconClick((EditProfile) target, view);
                return;
            case 4:
                ExamCalendarActivity.onViewClick((ExamCalendarActivity) target, view);
                return;
            case 5:
                MyPackageActivity.onButtonClick((MyPackageActivity) target, view);
                return;
            case 6:
                QuizActivity.onViewClick((QuizActivity) target, view);
                return;
            case 7:
                SignUpActivity.onButtonClick((SignUpActivity) target, view);
                return;
            case 8:
                TestListActivity.onButtonClick((TestListActivity) target, view);
                return;
            case 9:
                VerificationActivity.onButtonClick((VerificationActivity) target, view);
                return;
            default:
                VideoCourse.onViewClick((VideoCourse) target, view);
                return;
        }
    }
}

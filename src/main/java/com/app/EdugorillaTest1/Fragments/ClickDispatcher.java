/*
 * Each instance holds one target object and one integer selector, both set once in the
 * constructor, so a given listener always calls the same handler. On click, onClick casts the
 * target to the type the selected case expects and passes it, with the clicked view, to that
 * screen's handler. The creator must pair the selector with a target of the matching type. A
 * mismatch is not caught when the listener is built; it throws ClassCastException only when the
 * view is clicked.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Views.Attmpted_test_activty;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.DownloadedVideos;
import com.app.EdugorillaTest1.Views.EditProfile;
import com.app.EdugorillaTest1.Views.ExamListForNewDesign;
import com.app.EdugorillaTest1.Views.IntroActivity;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.MainTestEngine;
import com.app.EdugorillaTest1.Views.QuizActivity;
import com.app.EdugorillaTest1.Views.QuizAnswerActivity;
import com.app.EdugorillaTest1.Views.ShowPlans;
import com.app.EdugorillaTest1.Views.TestListActivity;

/** Routes a click to the handler selected by {@code kind}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 14 pick a specific case. Any other value, including a negative one, falls
     * through to the TestListActivity handler.
     */
    public final int kind;
    /**
     * Handed to whichever handler kind selects, so its runtime type must match that case's cast.
     */
    public final Object target;

    /**
     * The target comes first and the selector second, the reverse of the field order.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                FragmentLeadFormOne.onLeadFormClick((FragmentLeadFormOne) target, view);
                return;
            case 1:
                HomeFragment.onHomeViewClick((HomeFragment) target, view);
                return;
            case 2:
                ScoreBoardSummary.onHeaderClick((ScoreBoardSummary) target, view);
                return;
            case 3:
                Attmpted_test_activty.onTopHeaderClick((Attmpted_test_activty) target, view);
                return;
            case 4:
                CartActivity.onCartViewClick((CartActivity) target, view);
                return;
            case 5:
                DownloadedVideos.onToolbarClick((DownloadedVideos) target, view);
                return;
            case 6:
                EditProfile.onMobileNumberClicked((EditProfile) target, view);
                return;
            case 7:
                ExamListForNewDesign.onTopHeaderClick((ExamListForNewDesign) target, view);
                return;
            case 8:
                // Kind 8 starts the Google sign-in flow from the intro screen rather than acting
                // on the view itself.
                IntroActivity.startGoogleSignIn((IntroActivity) target, view);
                return;
            // Cases 9, 10 and the default call instance methods on the target, while every other
            // case passes the target into a static handler.
            case 9:
                ((LoginActivity) target).loginClicked(view);
                return;
            case 10:
                ((MainDashboard) target).openMyPackage(view);
                return;
            case 11:
                MainTestEngine.onQuickScorePopupClick((MainTestEngine) target, view);
                return;
            case 12:
                // Case 12 expects the dialog itself as the target, not a QuizActivity.
                QuizActivity.onSubmitDialogCancelClick((CustomAlertDialog) target, view);
                return;
            case 13:
                QuizAnswerActivity.onNextClicked((QuizAnswerActivity) target, view);
                return;
            case 14:
                ShowPlans.onHeaderClick((ShowPlans) target, view);
                return;
            // An unexpected kind does not throw here. It calls onL0TitleClick, and it fails only
            // if the target is not a TestListActivity.
            default:
                ((TestListActivity) target).onL0TitleClick(view);
                return;
        }
    }
}

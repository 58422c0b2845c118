/*
 * Routes a View click to one of thirteen actions picked by kind, with target cast to the type that
 * action needs. Kinds 0, 1 and 5 only navigate or close their activity. Several kinds call the
 * activity's own methods, and the rest pass it and the view to static helpers.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

public final class MenuClickRouter implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind, for example a LoginActivity for kind 6; a mismatch throws
     * a ClassCastException when clicked.
     */
    public final Object target;

    public MenuClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((InstructionActivity) target).finish();
                return;
            case 1:
                ((QuizActivity) target).finish();
                return;
            case 2:
                AboutExamActivity.onViewClick((AboutExamActivity) target, view);
                return;
            case 3:
                CartActivity.onLayoutClick((CartActivity) target, view);
                return;
            case 4:
                CurrentaffairActivity.onViewClick((CurrentaffairActivity) target, view);
                return;
            case 5:
                ((LanguageActivity) target).nextActivity();
                return;
            case 6:
                ((LoginActivity) target).googleSignInClicked(view);
                return;
            case 7:
                ((MainDashboard) target).openPlayStoreRating(view);
                return;
            case 8:
                MainQuizEngine.handleCloseClick((MainQuizEngine) target, view);
                return;
            case 9:
                MultipleDownloadedVideoCourse.handleCloseClick((MultipleDownloadedVideoCourse) target, view);
                return;
            case 10:
                PhoneVerificationActivity.onIconClick((PhoneVerificationActivity) target, view);
                return;
            case 11:
                SettingsActivity.onImageClick((SettingsActivity) target, view);
                return;
            // Kind 12 and every unlisted value, including negatives, need a SliderActivity target.
            default:
                SliderActivity.onViewClick((SliderActivity) target, view);
                return;
        }
    }
}

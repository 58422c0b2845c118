/*
 * One View.OnClickListener class routes clicks for ten activities. The kind given with the
 * activity picks the handler, and onClick casts target to that activity's class.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class NavigationClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickDispatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 8 each name one activity. The pairing of kind and activity is fixed by the
        // caller, and a mismatch throws ClassCastException on click.
        switch (this.kind) {
            case 0:
                ActivationKeyActivity.onActivateClick((ActivationKeyActivity) this.target, view);
                return;
            case 1:
                CartActivity.onSecondaryClick((CartActivity) this.target, view);
                return;
            case 2:
                ClassroomAssistanceActivity.onViewClick((ClassroomAssistanceActivity) this.target, view);
                return;
            case 3:
                EbookActivity.onViewClick((EbookActivity) this.target, view);
                return;
            case 4:
                EditProfile.dismissChangeEmailDialog((EditProfile) this.target, view);
                return;
            case 5:
                ((MainDashboard) this.target).openActivationKey(view);
                return;
            case 6:
                MainTestEngine.onSecondaryClick((MainTestEngine) this.target, view);
                return;
            case 7:
                QuizResultActivity.onViewClick((QuizResultActivity) this.target, view);
                return;
            case 8:
                ((SearchActivity) this.target).onClearOrVoiceClicked(view);
                return;
            // Every kind outside 0 to 8 ends up here, so a mistyped kind reaches
            // TestListActivity.onL2TitleClick.
            default:
                ((TestListActivity) this.target).onL2TitleClick(view);
                return;
        }
    }
}

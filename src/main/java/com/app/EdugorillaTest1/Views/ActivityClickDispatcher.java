/*
 * One View.OnClickListener class serves click handling for eight activities: the kind chosen at
 * construction picks which activity handler a click reaches, and target is cast to that activity's
 * class inside onClick.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickDispatcher(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The kind must match the activity passed to the constructor, or the cast throws
        // ClassCastException when the view is clicked.
        switch (this.kind) {
            case 0:
                ActivationKeyActivity.dismissCouponDialog((ActivationKeyActivity) this.target, view);
                return;
            case 1:
                ((ActivityAnswers) this.target).finish();
                return;
            case 2:
                CartActivity.onPrimaryClick((CartActivity) this.target, view);
                return;
            case 3:
                ((MainDashboard) this.target).openCoi(view);
                return;
            case 4:
                MainTestEngine.onPrimaryClick((MainTestEngine) this.target, view);
                return;
            case 5:
                PhoneVerificationActivity.onVerifyClicked((PhoneVerificationActivity) this.target, view);
                return;
            case 6:
                QuizAnswerActivity.onSwitchSheetClicked((QuizAnswerActivity) this.target, view);
                return;
            // Every kind other than 0 to 6, including negatives, falls through to
            // SettingsActivity.
            default:
                SettingsActivity.onViewClick((SettingsActivity) this.target, view);
                return;
        }
    }
}

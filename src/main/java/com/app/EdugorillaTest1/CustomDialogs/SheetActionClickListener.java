/*
 * Forwards a click to one of three handlers by kind code. Kind 0 passes a Dialog to
 * ChangePasswordDialog.onDismissClicked, and 1 passes a ContactUsBottomSheet to its
 * onButtonClicked. Every other kind passes a BaseSheetActivity to its static F method. The single
 * target is cast only when clicked, so it must match its kind.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.CustomViews.ContactUsBottomSheet;
import com.stripe.android.paymentsheet.ui.BaseSheetActivity;

public final class SheetActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SheetActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChangePasswordDialog.onDismissClicked((Dialog) this.target, view);
                return;
            case 1:
                ContactUsBottomSheet.onButtonClicked((ContactUsBottomSheet) this.target, view);
                return;
            default:
                BaseSheetActivity.F((BaseSheetActivity) this.target, view);
                return;
        }
    }
}

/*
 * Dispatches a click to one of four screen handlers by kind code. Kinds 0 and 1 pass a Dialog to
 * the update dialog or contact bottom sheet handler, and 2 calls shareApp on a dashboard with a
 * String. Any other kind passes a JSONObject coupon to the refer-and-earn screen. Target and
 * argument are cast at click time, so each pair must match its kind.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.CustomViews.ContactUsBottomSheet;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.ReferAndEarnActivity;

import org.json.JSONObject;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DialogActionClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AppUpdateAvailableDialog.onButtonClicked((AppUpdateAvailableDialog) this.target, (Dialog) this.argument, view);
                return;
            case 1:
                ContactUsBottomSheet.onDialogButtonClicked((ContactUsBottomSheet) this.target, (Dialog) this.argument, view);
                return;
            case 2:
                ((MainDashboard) this.target).shareApp((String) this.argument, view);
                return;
            default:
                ReferAndEarnActivity.onCouponClicked((ReferAndEarnActivity) this.target, (JSONObject) this.argument, view);
                return;
        }
    }
}

/*
 * Pairs an activity with one extra object and forwards both, plus the clicked view, to a static
 * handler. Kind 0 pairs a ReferAndEarnActivity with a JSONArray, and any other kind pairs a Splash
 * with a CustomAlertDialog.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

import org.json.JSONArray;

public final class CouponOrSplashClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * Its type is tied to kind just like owner's, so a mismatch in either field fails with a
     * ClassCastException on click.
     */
    public final Object payload;

    public CouponOrSplashClickListener(AppCompatActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ReferAndEarnActivity.onCouponCodeClick((ReferAndEarnActivity) owner, (JSONArray) payload, view);
                return;
            default:
                Splash.onKeepDownloadsClicked((Splash) owner, (CustomAlertDialog) payload, view);
                return;
        }
    }
}

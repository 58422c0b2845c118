/*
 * This click listener's kind chooses among three static handlers, each given the captured target
 * and the clicked view. Kind 0 goes to the score board header, 1 to a payment sheet handler that
 * takes a button state, and any other value to a 3DS2 information zone view.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;

import com.stripe.android.paymentsheet.ui.BaseSheetActivity;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.stripe3ds2.views.InformationZoneView;

/** Routes a click to the handler selected by {@code kind}. */
public final class ScoreBoardClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScoreBoardClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // This score board handler is onTopHeaderClick. ClickDispatcher's kind 2 routes to
                // onHeaderClick on the same class.
                ScoreBoardSummary.onTopHeaderClick((ScoreBoardSummary) target, view);
                return;
            case 1:
                // For kind 1 the target is a PrimaryButton.UIState value, not an activity.
                BaseSheetActivity.C((PrimaryButton.UIState) target, view);
                return;
            default:
                InformationZoneView.c((InformationZoneView) target, view);
                return;
        }
    }
}

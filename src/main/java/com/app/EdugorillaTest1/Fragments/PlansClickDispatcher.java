/*
 * This click listener's kind picks one of three static handlers, each given the captured target
 * and the clicked view. Kind 0 goes to a dialog in the test list, 1 to the second lead form, and
 * any other value to the plans fragment.
 */
package com.app.EdugorillaTest1.Fragments;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

/** Routes a click to the handler selected by {@code kind}. */
public final class PlansClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PlansClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 expects the dialog object as the target, not a fragment.
                TestListFragmentForNewDesign.onDialogClick((CustomAlertDialog) target, view);
                return;
            case 1:
                FragmentLeadFormTwo.onFormTwoClick((FragmentLeadFormTwo) target, view);
                return;
            default:
                // Any kind other than 0 or 1 lands here, so the target must then be a
                // PlansFragment.
                PlansFragment.onPlansViewClick((PlansFragment) target, view);
                return;
        }
    }
}

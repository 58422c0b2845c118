/*
 * Forwards a view click to one of six static handlers, chosen by the integer kind given at
 * construction, passing the stored target and the clicked view. Kinds 0 to 4 each pick one
 * handler. Any other value, such as 5 or -1, falls to the Stripe PaymentMethodsAdapter call.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import com.app.EdugorillaTest1.Fragments.MultipleBundles;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.stripe.android.view.PaymentMethodsAdapter;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast only here, so a kind that does not match the target's type fails with
        // ClassCastException on click, not at construction.
        switch (kind) {
            case 0:
                ClassroomTestListAdapter.onViewClicked((ClassroomTestListAdapter) target, view);
                return;
            case 1:
                L2AdapterForNewDesign.onViewClicked((L2AdapterForNewDesign) target, view);
                return;
            case 2:
                L5Adapter.onViewClicked((L5Adapter) target, view);
                return;
            case 3:
                MultipleBundles.onViewClicked((MultipleBundles) target, view);
                return;
            case 4:
                Utils.onSnackbarActionClicked((Snackbar) target, view);
                return;
            default:
                PaymentMethodsAdapter.c((PaymentMethodsAdapter) target, view);
        }
    }
}

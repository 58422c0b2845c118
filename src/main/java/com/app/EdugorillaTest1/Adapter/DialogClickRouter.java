/*
 * Dispatches a view click to one of seven actions chosen by kind, handing each the stored target
 * and the clicked view. The actions cover an ebook adapter, a feedback dialog's close, cancelling
 * an h0_2 instance, two Stripe activities and a Stripe fragment, and a Stripe adapter. Kind 6, or
 * any unlisted value, reaches the last of these.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Dialog;
import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.FeedbackDialog;
import com.stripe.android.paymentsheet.PaymentOptionsActivity;
import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.stripe.android.view.PaymentMethodsAdapter;

import r8.h0_2;

public final class DialogClickRouter implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public DialogClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Casts happen here, so a target that does not match its kind fails with
        // ClassCastException only when the view is clicked.
        switch (kind) {
            case 0:
                EbookAdapter.onViewClicked((EbookAdapter) target, view);
                return;
            case 1:
                FeedbackDialog.onCloseClicked((Dialog) target, view);
                return;
            case 2:
                // Unlike the other cases, this one does not forward the view to a static helper.
                // It calls cancel on the target directly.
                h0_2 dialog = (h0_2) target;
                int i = h0_2.T1;
                dialog.cancel();
                return;
            case 3:
                PaymentOptionsActivity.H((PaymentOptionsActivity) target, view);
                return;
            case 4:
                PaymentSheetActivity.J((PaymentSheetActivity) target, view);
                return;
            case 5:
                ChallengeFragment.j((ChallengeFragment) target, view);
                return;
            default:
                PaymentMethodsAdapter.b((PaymentMethodsAdapter) target, view);
        }
    }
}

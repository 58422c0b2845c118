/*
 * This Observer hands each emitted value, with the captured target, to one of six static handlers
 * chosen by kind. Two cases expect a Boolean, and the others expect a test percentage, a sheet
 * view state, a Bitmap or bank statuses. The target's type also changes by case: a fragment, a
 * Kotlin function, an activity, an ImageView or a view. Both casts must match the source being
 * observed, or a ClassCastException is thrown when a value arrives rather than at registration.
 */
package com.app.EdugorillaTest1.Fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.stripe.android.model.BankStatuses;
import com.stripe.android.paymentsheet.BaseAddPaymentMethodFragment;
import com.stripe.android.paymentsheet.PaymentSheetActivity;
import com.stripe.android.paymentsheet.model.PaymentSheetViewState;
import com.stripe.android.paymentsheet.ui.BaseSheetActivity;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.stripe.android.view.AddPaymentMethodFpxView;

import kotlin.jvm.functions.Function1;

/** Routes an observed value to the handler selected by {@code kind}. */
public final class ViewStateObserverAdapter implements Observer {
    public final int kind;
    public final Object target;

    public ViewStateObserverAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Kind 0 calls onTestPercentageReceived, a different handler from the
                // onTestPercentageLoaded that ObserverAdapter uses for the same model type.
                HomeFragment.onTestPercentageReceived((HomeFragment) target, (TestPercentageModel) value);
                return;
            case 1:
                BaseAddPaymentMethodFragment.d((BaseAddPaymentMethodFragment) target, (Boolean) value);
                return;
            case 2:
                // For kind 2 the target is a Function1, not the activity.
                PaymentSheetActivity.M((Function1) target, (PaymentSheetViewState) value);
                return;
            case 3:
                BaseSheetActivity.v((BaseSheetActivity) target, (Boolean) value);
                return;
            case 4:
                // For kind 4 the target is the ImageView that receives the bitmap, not the
                // fragment.
                ChallengeFragment.h((ImageView) target, (Bitmap) value);
                return;
            // Any kind from 5 upward, or a negative one, lands here.
            default:
                AddPaymentMethodFpxView.a((AddPaymentMethodFpxView) target, (BankStatuses) value);
                return;
        }
    }
}

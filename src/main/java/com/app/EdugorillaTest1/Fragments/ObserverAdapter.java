/*
 * This Observer forwards each new value, with the captured target, to one of three static
 * handlers. Kind 0 sends a test percentage result to HomeFragment, and 1 sends a payment selection
 * to PaymentOptionsActivity. Any other kind sends a Boolean to PaymentAuthWebViewActivity. The
 * observed value is cast to the type the chosen case expects, so the source being observed must
 * emit that type.
 */
package com.app.EdugorillaTest1.Fragments;

import androidx.lifecycle.Observer;

import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.stripe.android.paymentsheet.PaymentOptionsActivity;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.view.PaymentAuthWebViewActivity;

/** Routes an observed value to the handler selected by {@code kind}. */
public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Object target;

    public ObserverAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                HomeFragment.onTestPercentageLoaded((HomeFragment) target, (TestPercentageModel) value);
                return;
            case 1:
                PaymentOptionsActivity.G((PaymentOptionsActivity) target, (PaymentSelection) value);
                return;
            default:
                // A null value is passed on as a null Boolean, since casting null does not throw.
                PaymentAuthWebViewActivity.s((PaymentAuthWebViewActivity) target, (Boolean) value);
                return;
        }
    }
}

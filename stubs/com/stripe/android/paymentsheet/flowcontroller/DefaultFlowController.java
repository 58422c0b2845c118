// Stands in for Stripe's DefaultFlowController (payments are not rebuilt: no option is selected).
package com.stripe.android.paymentsheet.flowcontroller;

import com.stripe.android.paymentsheet.PaymentOptionResult;

public final class DefaultFlowController {
    public void onPaymentOptionResult$paymentsheet_release(PaymentOptionResult result) {
    }
}

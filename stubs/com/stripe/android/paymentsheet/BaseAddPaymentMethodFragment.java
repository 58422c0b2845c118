// Stands in for Stripe's BaseAddPaymentMethodFragment (payments are not rebuilt); d is its shrunk processing-state lambda.
package com.stripe.android.paymentsheet;

public final class BaseAddPaymentMethodFragment {
    public static void d(BaseAddPaymentMethodFragment fragment, Boolean isProcessing) {
    }
}

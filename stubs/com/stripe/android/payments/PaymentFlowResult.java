// Stands in for Stripe's PaymentFlowResult (payments are not rebuilt).
package com.stripe.android.payments;

public final class PaymentFlowResult {
    private PaymentFlowResult() {
    }

    public static final class Unvalidated {
    }
}

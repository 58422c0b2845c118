// Stands in for Stripe's PaymentLauncherViewModel (payments are not rebuilt: a payment flow result confirms nothing, so nothing is paid).
package com.stripe.android.payments.paymentlauncher;

import com.stripe.android.payments.PaymentFlowResult;

public final class PaymentLauncherViewModel {
    public void onPaymentFlowResult$payments_core_release(PaymentFlowResult.Unvalidated result) {
    }
}

// Stands in for Stripe's PaymentResult (payments are not rebuilt).
package com.stripe.android.payments.paymentlauncher;

public final class PaymentResult {
}

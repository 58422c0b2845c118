// Stands in for Stripe's PaymentOptionResult (payments are not rebuilt).
package com.stripe.android.paymentsheet;

public final class PaymentOptionResult {
}

// Stands in for Stripe's PaymentSheetResult (payments are not rebuilt).
package com.stripe.android.paymentsheet;

public final class PaymentSheetResult {
}

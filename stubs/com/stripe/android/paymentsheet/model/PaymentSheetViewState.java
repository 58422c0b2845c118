// Stands in for Stripe's PaymentSheetViewState (payments are not rebuilt).
package com.stripe.android.paymentsheet.model;

public final class PaymentSheetViewState {
}

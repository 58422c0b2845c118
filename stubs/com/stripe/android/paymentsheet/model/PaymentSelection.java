// Stands in for Stripe's PaymentSelection (payments are not rebuilt).
package com.stripe.android.paymentsheet.model;

public final class PaymentSelection {
}

// Stands in for Stripe's PrimaryButton (payments are not rebuilt).
package com.stripe.android.paymentsheet.ui;

public final class PrimaryButton {
    public static final class UIState {
    }
}

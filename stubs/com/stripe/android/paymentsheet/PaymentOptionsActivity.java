// Stands in for Stripe's PaymentOptionsActivity (payments are not rebuilt); G and H are its shrunk lambdas.
package com.stripe.android.paymentsheet;

import android.view.View;

import com.stripe.android.paymentsheet.model.PaymentSelection;

public final class PaymentOptionsActivity {
    public static void G(PaymentOptionsActivity activity, PaymentSelection selection) {
    }

    public static void H(PaymentOptionsActivity activity, View view) {
    }
}

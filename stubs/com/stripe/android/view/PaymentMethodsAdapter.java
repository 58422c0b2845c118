// Stands in for Stripe's PaymentMethodsAdapter (payments are not rebuilt); b and c are its shrunk click lambdas.
package com.stripe.android.view;

import android.view.View;

public final class PaymentMethodsAdapter {
    public static void b(PaymentMethodsAdapter adapter, View view) {
    }

    public static void c(PaymentMethodsAdapter adapter, View view) {
    }
}

// Stands in for Stripe's PaymentAuthWebViewActivity (payments are not rebuilt); s is its shrunk progress lambda.
package com.stripe.android.view;

public final class PaymentAuthWebViewActivity {
    public static void s(PaymentAuthWebViewActivity activity, Boolean isLoading) {
    }
}

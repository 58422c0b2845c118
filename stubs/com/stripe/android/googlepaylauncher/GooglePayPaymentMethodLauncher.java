// Stands in for Stripe's GooglePayPaymentMethodLauncher; b is its shrunk result-forwarding lambda.
package com.stripe.android.googlepaylauncher;

public final class GooglePayPaymentMethodLauncher {
    private GooglePayPaymentMethodLauncher() {
    }

    public static void b(ResultCallback callback, Result result) {
        callback.onResult(result);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public static final class Result {
    }
}

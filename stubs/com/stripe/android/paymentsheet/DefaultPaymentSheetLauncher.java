// Stands in for Stripe's DefaultPaymentSheetLauncher; b and c are its shrunk result-forwarding lambdas.
package com.stripe.android.paymentsheet;

public final class DefaultPaymentSheetLauncher {
    private DefaultPaymentSheetLauncher() {
    }

    public static void b(PaymentSheetResultCallback callback, PaymentSheetResult result) {
        callback.onPaymentSheetResult(result);
    }

    public static void c(PaymentSheetResultCallback callback, PaymentSheetResult result) {
        callback.onPaymentSheetResult(result);
    }
}

// Stands in for Stripe's Link ConfirmationManager (payments are not rebuilt: nothing is confirmed); a is its shrunk result lambda.
package com.stripe.android.link.confirmation;

import com.stripe.android.payments.paymentlauncher.PaymentResult;

public final class ConfirmationManager {
    public static void a(ConfirmationManager manager, PaymentResult result) {
    }
}

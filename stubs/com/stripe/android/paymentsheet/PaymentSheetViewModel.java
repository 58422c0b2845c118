// Stands in for Stripe's PaymentSheetViewModel (payments are not rebuilt: a Link result pays nothing); c is its shrunk Link-result lambda.
package com.stripe.android.paymentsheet;

import com.stripe.android.link.LinkActivityResult;

public final class PaymentSheetViewModel {
    public static void c(PaymentSheetViewModel viewModel, LinkActivityResult result) {
    }
}

// Stands in for Stripe's AddPaymentMethodFpxView (payments are not rebuilt); a is its shrunk bank-status lambda.
package com.stripe.android.view;

import com.stripe.android.model.BankStatuses;

public final class AddPaymentMethodFpxView {
    public static void a(AddPaymentMethodFpxView view, BankStatuses statuses) {
    }
}

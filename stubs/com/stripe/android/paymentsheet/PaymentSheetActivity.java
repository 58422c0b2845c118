// Stands in for Stripe's PaymentSheetActivity (payments are not rebuilt); M and J are its shrunk lambdas.
package com.stripe.android.paymentsheet;

import android.view.View;

import com.stripe.android.paymentsheet.model.PaymentSheetViewState;

import kotlin.jvm.functions.Function1;

public final class PaymentSheetActivity {
    public static void M(Function1 onViewState, PaymentSheetViewState viewState) {
        onViewState.invoke(viewState);
    }

    public static void J(PaymentSheetActivity activity, View view) {
    }
}

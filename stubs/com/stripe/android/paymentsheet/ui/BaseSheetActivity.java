// Stands in for Stripe's BaseSheetActivity (payments are not rebuilt); v, C and F are its shrunk lambdas.
package com.stripe.android.paymentsheet.ui;

import android.view.View;

public final class BaseSheetActivity {
    public static void v(BaseSheetActivity activity, Boolean isProcessing) {
    }

    public static void C(PrimaryButton.UIState state, View view) {
    }

    public static void F(BaseSheetActivity activity, View view) {
    }
}

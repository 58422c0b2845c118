/*
 * This activity-result callback forwards each result, with the captured target, to a static
 * handler chosen by kind. Kind 1 handles a Google Pay launcher result, 2 a 3DS2 challenge result,
 * and any other value a payment sheet result. Each case casts both the target and the result, so
 * an instance must be registered for the result type its kind expects.
 */
package com.app.EdugorillaTest1.Fragments;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.tabs.c_2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity;
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;
import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

import kotlin.jvm.functions.Function1;

/** Routes an activity result to the handler selected by {@code kind}. */
public final class ResultCallbackAdapter implements c_2.b_2, ActivityResultCallback {
    /**
     * Values other than 1 and 2, including 0, go to DefaultPaymentSheetLauncher.c.
     */
    public final int kind;
    public final Object target;

    public ResultCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 1:
                // Here the target is the launcher's ResultCallback, not the launcher itself.
                GooglePayPaymentMethodLauncher.b((GooglePayPaymentMethodLauncher.ResultCallback) target,
                        (GooglePayPaymentMethodLauncher.Result) result);
                return;
            case 2:
                // For kind 2 the target is a Function1, not the activity.
                Stripe3ds2TransactionActivity.t((Function1) target, (ChallengeResult) result);
                return;
            default:
                // Differs from the kind 2 case of FileLoadCallbackAdapter, which passes the same
                // pair of types to DefaultPaymentSheetLauncher.b instead.
                DefaultPaymentSheetLauncher.c((PaymentSheetResultCallback) target, (PaymentSheetResult) result);
                return;
        }
    }
}

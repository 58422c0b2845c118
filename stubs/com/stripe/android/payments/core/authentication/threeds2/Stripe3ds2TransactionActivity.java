// Stands in for Stripe's Stripe3ds2TransactionActivity; t is its shrunk challenge-result lambda.
package com.stripe.android.payments.core.authentication.threeds2;

import com.stripe.android.stripe3ds2.transaction.ChallengeResult;

import kotlin.jvm.functions.Function1;

public final class Stripe3ds2TransactionActivity {
    public static void t(Function1 onResult, ChallengeResult result) {
        onResult.invoke(result);
    }
}

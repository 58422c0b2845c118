// Stands in for Stripe's AlertDisplayer; DefaultAlertDisplayer.a is its shrunk dismiss-button lambda.
package com.stripe.android.view;

import android.content.DialogInterface;

public interface AlertDisplayer {
    final class DefaultAlertDisplayer {
        private DefaultAlertDisplayer() {
        }

        public static void a(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}

// Stands in for Stripe's AddPaymentMethodListAdapter (payments are not rebuilt); b is its shrunk click lambda.
package com.stripe.android.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddPaymentMethodListAdapter {
    public static void b(AddPaymentMethodListAdapter adapter, RecyclerView.ViewHolder holder, View view) {
    }
}

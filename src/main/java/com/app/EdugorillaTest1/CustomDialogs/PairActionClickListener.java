/*
 * Forwards a click with two stored objects to a handler picked by kind code. Kind 0 sends a
 * PlayStoreRatingDialog and its Dialog to the rating dialog handler. Every other kind sends an
 * AddPaymentMethodListAdapter and a view holder to its static b method. Both objects are cast only
 * when the click arrives.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.view.AddPaymentMethodListAdapter;

public final class PairActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairActionClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PlayStoreRatingDialog.onButtonClicked((PlayStoreRatingDialog) this.first, (Dialog) this.second, view);
                return;
            default:
                AddPaymentMethodListAdapter.b((AddPaymentMethodListAdapter) this.first, (RecyclerView.ViewHolder) this.second, view);
                return;
        }
    }
}

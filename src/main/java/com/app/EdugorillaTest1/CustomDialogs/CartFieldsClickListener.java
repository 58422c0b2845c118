/*
 * Routes a click to one of two handlers chosen by the kind code fixed at construction. Kind 0
 * passes the three stored views to the ProgressDialog layout handler, and any other kind passes a
 * text field, country code picker and Boolean to the cart activity's submit handler. The untyped
 * fields are cast only when the click arrives, so the objects given to the constructor must match
 * the kind.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.EdugorillaTest1.Views.CartActivity;
import com.hbb20.CountryCodePicker;

public final class CartFieldsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object primaryView;
    public final Object secondaryView;
    public final Object extra;

    public CartFieldsClickListener(Object owner, View primaryView, ViewGroup secondaryView, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // A kind other than 0 always takes the cart branch, so objects meant for the
        // ProgressDialog path fail with a ClassCastException there instead of being skipped.
        switch (kind) {
            case 0:
                ProgressDialog.onLayoutClicked((ProgressDialog) this.owner, (LinearLayout) this.primaryView, (LinearLayout) this.secondaryView, (LinearLayout) this.extra, view);
                return;
            default:
                CartActivity.onSubmitClicked((CartActivity) this.owner, (EditText) this.primaryView, (CountryCodePicker) this.secondaryView, (Boolean) this.extra, view);
                return;
        }
    }
}

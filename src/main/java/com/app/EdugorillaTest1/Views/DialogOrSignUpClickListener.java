/*
 * Pairs an activity with one extra object for a click. Kind 0 hands a CartActivity and a Dialog to
 * CartActivity's dialog handler, and any other kind hands a SignUpActivity and a String to its
 * option handler.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public final class DialogOrSignUpClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * A Dialog for kind 0 and a String otherwise; both casts happen only at click time.
     */
    public final Object payload;

    public DialogOrSignUpClickListener(AppCompatActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.owner = activity;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CartActivity.onDialogButtonClick((CartActivity) owner, (Dialog) payload, view);
                return;
            default:
                SignUpActivity.onOptionClick((SignUpActivity) owner, (String) payload, view);
                return;
        }
    }
}

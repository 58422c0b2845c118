/*
 * Sends key events from a dialog to a key handler on either ActivationKeyActivity or CartActivity,
 * selected by kind.
 */
package com.app.EdugorillaTest1.Views;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyEventDispatcher implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyEventDispatcher(EduGorillaBaseAppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                return ActivationKeyActivity.onCouponKey((ActivationKeyActivity) this.target, dialog, keyCode, event);
            // Any kind other than 0 casts target to CartActivity.
            default:
                return CartActivity.onDialogKey((CartActivity) this.target, dialog, keyCode, event);
        }
    }
}

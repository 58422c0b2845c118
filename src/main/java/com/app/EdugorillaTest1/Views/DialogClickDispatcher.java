/*
 * Routes dialog button clicks to one of two handlers, chosen by kind.
 */
package com.app.EdugorillaTest1.Views;

import android.content.DialogInterface;

import com.stripe.android.view.AlertDisplayer;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * The two shared instances carry no per-dialog state, so one instance can be attached to any
     * number of dialogs.
     */
    public static final DialogClickDispatcher mainTestEngineListener = new DialogClickDispatcher(0);
    public static final DialogClickDispatcher alertDisplayerListener = new DialogClickDispatcher(1);

    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                MainTestEngine.onAlertDialogClick(dialog, which);
                return;
            // Any kind other than 0 goes to the library's default alert displayer.
            default:
                AlertDisplayer.DefaultAlertDisplayer.a(dialog, which);
                return;
        }
    }

    public DialogClickDispatcher(int kind) {
        this.kind = kind;
    }
}

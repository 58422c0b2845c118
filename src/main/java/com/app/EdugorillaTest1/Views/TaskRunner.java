/*
 * Runnable with three small jobs: kind 0 dismisses a ProgressDialog, kind 1 resets MainDashboard's
 * back-press flag, and any other kind scrolls a TestListActivity's L2 list to its end.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;

public final class TaskRunner implements Runnable {
    public final int kind;
    /**
     * Cast according to kind only when run executes.
     */
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ((ProgressDialog) target).dismiss();
                return;
            case 1:
                ((MainDashboard) target).resetBackPressFlag();
                return;
            default:
                ((TestListActivity) target).scrollL2ToEnd();
                return;
        }
    }
}

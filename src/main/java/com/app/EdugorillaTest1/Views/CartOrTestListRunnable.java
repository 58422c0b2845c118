/*
 * Runs deferred work for one of two activities: kind 0 runs CartActivity's queued step, and any
 * other kind scrolls a TestListActivity's L1 list to its end.
 */
package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.AppCompatActivity;

public final class CartOrTestListRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object, so the activity passed in must match kind, or run throws a
     * ClassCastException.
     */
    public final Object owner;

    public CartOrTestListRunnable(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                CartActivity.runQueued((CartActivity) owner);
                return;
            default:
                ((TestListActivity) owner).scrollL1ToEnd();
                return;
        }
    }
}

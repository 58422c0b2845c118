package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * kind 10 needs a VideoCourse target; the click goes to its back handler
 */
public final class PackageCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PackageCloseClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            default:
                VideoCourse.onBackClicked((VideoCourse) target, view);
                return;
        }
    }
}

package com.app.EdugorillaTest1.Views;

import android.view.View;

/**
 * kind 6 needs a LeadsActivity target; the click goes to its close handler
 */
public final class DownloadCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DownloadCloseClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            default:
                LeadsActivity.handleCloseClick((LeadsActivity) target, view);
                return;
        }
    }
}

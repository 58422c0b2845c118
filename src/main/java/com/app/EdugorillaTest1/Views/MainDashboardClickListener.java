/*
 * Sends a MainDashboard click to the downloads action for kind 0 and to the cart action for every
 * other kind.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;

public final class MainDashboardClickListener implements View.OnClickListener {
    public final int kind;
    public final MainDashboard dashboard;

    public MainDashboardClickListener(MainDashboard dashboard, int i) {
        this.kind = i;
        this.dashboard = dashboard;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dashboard.openDownloads(view);
                return;
            // Negative and unlisted kinds open the cart as well.
            default:
                dashboard.openCart(view);
                return;
        }
    }
}

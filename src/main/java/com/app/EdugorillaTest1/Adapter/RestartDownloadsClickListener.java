package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Views.Splash;

/**
 * The "yes" button of Splash's cancelled-downloads dialog: restarts the cancelled downloads and
 * goes on with startup.
 */
public final class RestartDownloadsClickListener implements View.OnClickListener {
    public final int kind;
    public final Splash activity;
    public final CustomAlertDialog dialog;

    public RestartDownloadsClickListener(Splash activity, CustomAlertDialog dialog, int i) {
        this.kind = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Splash.onRestartDownloadsClicked(activity, dialog, view);
    }
}

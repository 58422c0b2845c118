/*
 * Passes the camera choice of EditProfile's photo dialog, together with the dialog and the chosen
 * index, to EditProfile.onUploadCameraChosen; kind is stored but not read.
 */
package com.app.EdugorillaTest1.Views;

import android.content.DialogInterface;

/**
 * The camera button of EditProfile's photo choice (kind 0).
 */
public final class ContentUnused implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditProfile target;

    public ContentUnused(EditProfile target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditProfile.onUploadCameraChosen(target, dialog, which);
    }
}

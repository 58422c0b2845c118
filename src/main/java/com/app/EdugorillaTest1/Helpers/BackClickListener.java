package com.app.EdugorillaTest1.Helpers;

import android.view.View;

import com.app.EdugorillaTest1.Views.EditProfile;
import com.app.EdugorillaTest1.Views.VideoSubsection;

/**
 * kind 4 needs an EditProfile target (its email field opens the change-email dialog); 13 and any
 * other value need a VideoSubsection, whose back handler is called
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                EditProfile.showChangeEmailDialog2((EditProfile) target, view);
                return;
            default:
                VideoSubsection.onBackClicked((VideoSubsection) target, view);
                return;
        }
    }
}

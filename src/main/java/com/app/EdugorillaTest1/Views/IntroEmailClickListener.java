package com.app.EdugorillaTest1.Views;

import android.view.View;

public final class IntroEmailClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    /**
     * loginType is not stored; clicks always report the email option
     */
    public IntroEmailClickListener(IntroActivity activity, String loginType) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // "email" is the Facebook read permission asked for by the Facebook login button
        IntroActivity.requestFacebookLogin(activity, "email", view);
    }
}

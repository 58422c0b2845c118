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
        // the option string is fixed, so every click through this listener counts as an email
        // choice
        IntroActivity.onOptionClick(activity, "email", view);
    }
}

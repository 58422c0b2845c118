/*
 * This click listener captures up to five objects plus a selector and passes all of them, with the
 * clicked view, to one handler. That handler therefore receives state fixed when the listener was
 * created. Kind 0 sends a plans fragment, a database, a string, a dialog and an intent to
 * PlansFragment.onPlanSelectClick. Any other value calls LoginActivity.submitForgetPassword with
 * two EditTexts, a Button and an MKLoader.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.EduGorillaDatabase.EduGorillaDatabase;
import com.app.EdugorillaTest1.Views.LoginActivity;
import com.tuyenmonkey.mkloader.MKLoader;

/** Routes a click, with its captured values, to the handler selected by {@code kind}. */
public final class MultiFieldClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object target2;
    public final Object target3;
    public final Object target4;
    public final Object target5;

    /**
     * Argument order matters, because each case casts target2 to target5 to fixed types. A wrong
     * order throws ClassCastException only when the view is clicked.
     */
    public MultiFieldClickListener(Object target, Object target2, Object target3, Object target4, Object target5, int kind) {
        this.kind = kind;
        this.target = target;
        this.target2 = target2;
        this.target3 = target3;
        this.target4 = target4;
        this.target5 = target5;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PlansFragment.onPlanSelectClick((PlansFragment) target, (EduGorillaDatabase) target2, (String) target3,
                        (CustomAlertDialog) target4, (Intent) target5, view);
                return;
            // Any kind other than 0 lands here.
            default:
                ((LoginActivity) target).submitForgetPassword((EditText) target2, (Button) target3,
                        (MKLoader) target4, (EditText) target5, view);
                return;
        }
    }
}

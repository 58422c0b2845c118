/*
 * A click listener for two mobile-number forms that carries the form's widgets and data with it.
 * Each constructor fixes kind and stores its arguments in the shared fields, and onClick casts
 * those fields back to the types that constructor used.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tuyenmonkey.mkloader.MKLoader;

public final class FormClickDispatcher implements View.OnClickListener {
    /**
     * extra holds a Dialog for kind 0 and an MKLoader for kind 1.
     */
    public final Object extra;
    public final EditText inputField;
    public final int kind;
    public final Object target;
    /**
     * value holds a String for kind 0 and a Button for kind 1. Mixing fields from the two
     * constructors throws ClassCastException on click.
     */
    public final Object value;

    /**
     * Kind 0 passes the entered text field, a String and the dialog on to
     * EditProfile.verifyMobileOtp.
     */
    public FormClickDispatcher(EditProfile editProfile, EditText editText, String signUpAuthHeader, Dialog dialog) {
        this.kind = 0;
        this.target = editProfile;
        this.inputField = editText;
        this.value = signUpAuthHeader;
        this.extra = dialog;
    }

    /**
     * Kind 1 keeps the button, input field and loader for
     * PhoneVerificationActivity.onSaveMobileClicked.
     */
    public FormClickDispatcher(PhoneVerificationActivity phoneVerificationActivity, Button button, EditText editText, MKLoader mKLoader) {
        this.kind = 1;
        this.target = phoneVerificationActivity;
        this.value = button;
        this.inputField = editText;
        this.extra = mKLoader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditProfile.verifyMobileOtp((EditProfile) this.target, this.inputField, (String) this.value, (Dialog) this.extra, view);
                return;
            default:
                PhoneVerificationActivity.onSaveMobileClicked((PhoneVerificationActivity) this.target, (Button) this.value, this.inputField, (MKLoader) this.extra, view);
                return;
        }
    }
}

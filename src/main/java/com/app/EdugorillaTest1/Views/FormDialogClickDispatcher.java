/*
 * A click listener for two mobile-number screens that carries the widgets the handler needs. Each
 * constructor sets kind and fills the shared fields, and onClick casts target and extra back to
 * the types of that constructor before it calls the handler.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.tuyenmonkey.mkloader.MKLoader;

public final class FormDialogClickDispatcher implements View.OnClickListener {
    /**
     * extra is a CountryCodePicker for kind 0 and an MKLoader for kind 1. Here value is typed
     * Button in both cases.
     */
    public final Object extra;
    public final EditText inputField;
    public final int kind;
    public final Object target;
    public final Button value;

    /**
     * Kind 0 feeds EditProfile.submitMobileNumber with the number field, the country picker and
     * the button.
     */
    public FormDialogClickDispatcher(EditProfile editProfile, EditText editText, CountryCodePicker countryCodePicker, Button button) {
        this.kind = 0;
        this.target = editProfile;
        this.inputField = editText;
        this.extra = countryCodePicker;
        this.value = button;
    }

    /**
     * Kind 1 receives its arguments in a different order from kind 0, but onClick reads them by
     * field and not by position.
     */
    public FormDialogClickDispatcher(VerificationActivity verificationActivity, Button button, EditText editText, MKLoader mKLoader) {
        this.kind = 1;
        this.target = verificationActivity;
        this.value = button;
        this.inputField = editText;
        this.extra = mKLoader;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditProfile.submitMobileNumber((EditProfile) this.target, this.inputField, (CountryCodePicker) this.extra, this.value, view);
                return;
            default:
                VerificationActivity.onSaveMobileClicked((VerificationActivity) this.target, this.value, this.inputField, (MKLoader) this.extra, view);
                return;
        }
    }
}

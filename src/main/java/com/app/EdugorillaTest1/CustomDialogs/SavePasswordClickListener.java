/*
 * Holds the change-password dialog, its button, the three password fields, the dialog window, the
 * loader and the otp value given at construction. On each click it passes all of them, with the
 * clicked view last, to ChangePasswordDialog.onSaveClicked. It passes the EditText views
 * themselves, not their text, so onSaveClicked sees whatever the fields hold at the moment of the
 * click.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The save button of ChangePasswordDialog: hands the dialog's fields to onSaveClicked.
 */
public final class SavePasswordClickListener implements View.OnClickListener {
    public final ChangePasswordDialog owner;
    public final Button button;
    public final EditText oldPassword;
    public final EditText newPassword;
    public final EditText confirmPassword;
    public final Dialog dialog;
    public final MKLoader loader;
    public final String otp;

    public SavePasswordClickListener(ChangePasswordDialog owner, Button button, EditText oldPassword, EditText newPassword,
                                     EditText confirmPassword, Dialog dialog, MKLoader loader, String otp) {
        this.owner = owner;
        this.button = button;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.dialog = dialog;
        this.loader = loader;
        this.otp = otp;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordDialog.onSaveClicked(owner, button, oldPassword, newPassword, confirmPassword, dialog, loader, otp, view);
    }
}

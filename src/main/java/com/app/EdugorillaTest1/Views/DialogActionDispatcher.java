package com.app.EdugorillaTest1.Views;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.TestModals.CartItemModal;

/**
 * argument holds whatever second object the kind needs. That is a
 * CustomAlertDialog for kinds 0 and 2, a CartItemModal for 1, a ProfileCardModal for 3, and an
 * AppController for any other value. A mismatched object throws ClassCastException on click.
 */
public final class DialogActionDispatcher implements View.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object target;

    public DialogActionDispatcher(AppCompatActivity activity, Object argument, int kind) {
        this.kind = kind;
        this.target = activity;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivationKeyActivity.onShowPackagesClick((ActivationKeyActivity) this.target, (CustomAlertDialog) this.argument, view);
                return;
            case 1:
                CartActivity.onCartItemClick((CartActivity) this.target, (CartItemModal) this.argument, view);
                return;
            case 2:
                ((CustomAlertDialog) this.argument).dismiss();
                ((MainDashboard) this.target).initiateLogoutProcess();
                return;
            case 3:
                MyProfile.openEditProfile((MyProfile) this.target, (ProfileCardModal) this.argument, view);
                return;
            default:
                SignUpActivity.onViewClick((SignUpActivity) this.target, (AppController) this.argument, view);
                return;
        }
    }
}

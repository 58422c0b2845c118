package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.EdugorillaTest1.Adapter.ButtonColorHelper;
import com.app.EdugorillaTest1.R;

import styling.ButtonTextStyler;

/**
 * Tells the user that a newer version of the app exists and what it brings. The only way on is
 * the update button, which opens the app's store page; the start-up flow stops here.
 */
public class AppUpdateAvailableDialog {

    private final Activity activity;

    public AppUpdateAvailableDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String version, String details) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_app_update_available);
        dialog.setCancelable(false);
        TextView tvVersion = dialog.findViewById(R.id.tv_update_version);
        TextView tvDetails = dialog.findViewById(R.id.tv_update_details);
        Button btnUpdate = dialog.findViewById(R.id.btn_update_app);
        tvVersion.setText(version);
        tvDetails.setText(details);
        ButtonColorHelper.applyBackgroundColor("app_btn_background_color", btnUpdate);
        ButtonTextStyler.applyTextColor("btn_text_color", btnUpdate);
        btnUpdate.setOnClickListener(new DialogActionClickListener(this, dialog, 0));
        Dialogs.showDialogWithExceptionHandling(dialog);
    }

    /** The update button: opens the store page of this app. */
    public static void onButtonClicked(AppUpdateAvailableDialog updateDialog, Dialog dialog, View view) {
        Activity activity = updateDialog.activity;
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

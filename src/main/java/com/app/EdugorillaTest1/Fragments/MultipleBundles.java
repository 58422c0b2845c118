package com.app.EdugorillaTest1.Fragments;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

/**
 * A page that lists several bundles (packages). Its close view leaves the page; its alert
 * dialog's button closes the dialog and opens the screen the dialog was shown for.
 */
public class MultipleBundles extends Fragment {

    public static void onViewClicked(MultipleBundles fragment, View view) {
        fragment.requireActivity().onBackPressed();
    }

    public static void onAlertDialogClicked(MultipleBundles fragment, Intent intent, CustomAlertDialog dialog, View view) {
        dialog.dismiss();
        fragment.startActivity(intent);
    }
}

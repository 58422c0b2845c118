package com.app.EdugorillaTest1.Fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;

/**
 * The test list page of the newer design. Its alert dialog's button closes that dialog.
 */
public class TestListFragmentForNewDesign extends Fragment {

    public static void onDialogClick(CustomAlertDialog dialog, View view) {
        dialog.dismiss();
    }
}

package com.app.EdugorillaTest1.Fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The general instructions page shown before a test. Its button leaves the page.
 */
public class FragmentGeneralInstructions extends Fragment {

    public static void onButtonClicked(FragmentGeneralInstructions fragment, View view) {
        fragment.requireActivity().onBackPressed();
    }
}

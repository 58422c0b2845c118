package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Views.MainDashboard;

/**
 * An empty page for a dashboard tab that has nothing to show (no ebooks or no video courses);
 * the dashboard hides such a tab.
 */
public class BlankFragmentForHandleInvalidAction extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.MainQuizEngine;
import com.app.EdugorillaTest1.Views.TestListActivity;
import com.getkeepsafe.taptargetview.TapTargetView;

import preferences.AppPreferences;

/**
 * The dashboard's home tab: the user's name, the chosen exam, a way to its tests and, when the
 * exam has quizzes, a way to its latest quizzes.
 */
public class HomeFragment extends Fragment {

    private static HomeFragment instance;

    private TextView tv_user_name, tv_exam_name, tv_latest_quizzes, tv_test_percentage;
    private Button btn_all_tests;

    /**
     * The home tab now attached to the dashboard, or null before one is attached.
     */
    public static HomeFragment getInstance() {
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        instance = this;
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_exam_name = view.findViewById(R.id.tv_exam_name);
        tv_latest_quizzes = view.findViewById(R.id.tv_latest_quizzes);
        tv_test_percentage = view.findViewById(R.id.tv_test_percentage);
        btn_all_tests = view.findViewById(R.id.btn_all_tests);

        tv_user_name.setText(AppPreferences.getString("full_name", getString(R.string.heythere)));
        tv_exam_name.setText(CommonMethods.getExamName(getContext()));
        btn_all_tests.setOnClickListener(new ClickDispatcher(this, 1));

        MainDashboard dashboard = (MainDashboard) getActivity();
        if (dashboard != null && dashboard.quiz_availability) {
            tv_latest_quizzes.setOnClickListener(v -> startActivity(new Intent(getContext(), MainQuizEngine.class)));
            tv_latest_quizzes.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The last first-visit tooltip of the dashboard: it points at the way to the exam's tests.
     */
    public void callToolTip() {
        if (getActivity() == null || btn_all_tests == null) {
            return;
        }
        BitmapDrawable icon = new BitmapDrawable(getResources(), CommonMethods.getImageFromXml(btn_all_tests));
        CommonMethods.callToToolTip(getActivity(), btn_all_tests, getString(R.string.tests), 40, true, true, false,
                getString(R.string.tooltip_all_tests), icon, R.color.html_white, new TapTargetView.Listener() {
                });
    }

    /**
     * "All tests": the test catalogue from the chosen exam's level down. With "finish" the
     * breadcrumb stays still, as there is no root list above the exam to go back to.
     */
    public static void onHomeViewClick(HomeFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.getContext(), TestListActivity.class)
                .putExtra("open_list", true).putExtra("list_num", 3).putExtra("finish", true)
                .putExtra("title", CommonMethods.getExamName(fragment.getContext()))
                .putExtra("id", CommonMethods.getExamId(fragment.getContext())));
    }

    /**
     * Shows the share of the exam's tests the user has attempted.
     */
    public static void onTestPercentageLoaded(HomeFragment fragment, TestPercentageModel model) {
        if (fragment.tv_test_percentage != null && model != null) {
            fragment.tv_test_percentage.setText(fragment.getString(R.string.tests_attempted_percentage, model.getPercentage()));
            fragment.tv_test_percentage.setVisibility(View.VISIBLE);
        }
    }

    public static void onTestPercentageReceived(HomeFragment fragment, TestPercentageModel model) {
        onTestPercentageLoaded(fragment, model);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance == this) {
            instance = null;
        }
    }
}

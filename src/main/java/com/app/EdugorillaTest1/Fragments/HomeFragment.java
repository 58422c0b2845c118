package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.QuizListAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.google.gson.Gson;

import preferences.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's home tab: the user's name, the chosen exam, a way to its tests and, when the
 * exam has quizzes, the latest quizzes of the exam.
 */
public class HomeFragment extends Fragment {

    private static HomeFragment instance;

    private TextView tv_user_name, tv_exam_name, tv_latest_quizzes, tv_test_percentage;
    private Button btn_all_tests;
    private RecyclerView rv_quizzes;
    private ProgressBar progress_bar;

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
        rv_quizzes = view.findViewById(R.id.rv_quizzes);
        progress_bar = view.findViewById(R.id.progress_bar);

        tv_user_name.setText(AppPreferences.getString("full_name", getString(R.string.heythere)));
        tv_exam_name.setText(CommonMethods.getExamName(getContext()));
        btn_all_tests.setOnClickListener(new ClickDispatcher(this, 1));
        rv_quizzes.setLayoutManager(new LinearLayoutManager(getContext()));

        MainDashboard dashboard = (MainDashboard) getActivity();
        if (dashboard != null && dashboard.quiz_availability) {
            getLatestQuizzes();
        }
        return view;
    }

    private void getLatestQuizzes() {
        progress_bar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getL3(CommonMethods.getExamId(getContext()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        progress_bar.setVisibility(View.GONE);
                        try {
                            Response responseModal = ApiClient.getResponseModal(response.body());
                            L3Obj l3Obj = new Gson().fromJson(responseModal.getResult().getData(), L3Obj.class);
                            if (l3Obj.getQuizLists() != null && !l3Obj.getQuizLists().isEmpty() && isAdded()) {
                                rv_quizzes.setAdapter(new QuizListAdapter(getContext(), l3Obj.getQuizLists()));
                                tv_latest_quizzes.setVisibility(View.VISIBLE);
                                rv_quizzes.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        Timber.e("Error quizzes: %s", t.getLocalizedMessage());
                    }
                });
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
                getString(R.string.tooltip_all_tests), icon, R.color.html_white, new g9.d_2.l_2() {
                });
    }

    /**
     * "All tests": switches the dashboard to its tests tab.
     */
    public static void onHomeViewClick(HomeFragment fragment, View view) {
        MainDashboard dashboard = (MainDashboard) fragment.getActivity();
        if (dashboard != null && dashboard.tl_bottom_nav.getTabCount() > 1) {
            dashboard.tl_bottom_nav.selectTab(dashboard.tl_bottom_nav.getTabAt(1));
        }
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

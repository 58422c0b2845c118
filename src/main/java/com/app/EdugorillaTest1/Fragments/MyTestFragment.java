package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.L3Adapter;
import com.app.EdugorillaTest1.Adapter.L4Adapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's tests tab: the test categories of the chosen exam and, after a tap on one, the
 * tests of that category (the same L3 and L4 levels as TestListActivity).
 */
public class MyTestFragment extends Fragment {

    private RecyclerView rv_tests;
    private TextView tv_category_title, coming_soon;
    private ProgressBar progress_bar;
    private L3Adapter l3Adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_test, container, false);
        rv_tests = view.findViewById(R.id.rv_tests);
        tv_category_title = view.findViewById(R.id.tv_category_title);
        coming_soon = view.findViewById(R.id.coming_soon);
        progress_bar = view.findViewById(R.id.progress_bar);
        rv_tests.setLayoutManager(new LinearLayoutManager(getContext()));
        // The title shows only while a category's tests are listed; a tap on it goes back to the
        // categories.
        tv_category_title.setOnClickListener(v -> showCategories());
        getCategories();
        return view;
    }

    private void showCategories() {
        tv_category_title.setVisibility(View.GONE);
        if (l3Adapter == null) {
            getCategories();
        } else {
            coming_soon.setVisibility(View.GONE);
            rv_tests.setAdapter(l3Adapter);
            rv_tests.setVisibility(View.VISIBLE);
        }
    }

    private void showComingSoon() {
        coming_soon.setVisibility(View.VISIBLE);
        rv_tests.setVisibility(View.GONE);
    }

    private void getCategories() {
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
                            if (l3Obj.getL3() == null || l3Obj.getL3().isEmpty() || !isAdded()) {
                                showComingSoon();
                                return;
                            }
                            l3Adapter = new L3Adapter(l3Obj.getL3(), getContext(), (title, url, id) -> getTests(title, url, id));
                            showCategories();
                        } catch (Exception e) {
                            Timber.e(e);
                            showComingSoon();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        showComingSoon();
                    }
                });
    }

    private void getTests(String title, String url, int id) {
        progress_bar.setVisibility(View.VISIBLE);
        tv_category_title.setText(title);
        tv_category_title.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .makeGetRequest(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        progress_bar.setVisibility(View.GONE);
                        ArrayList<L4> tests = new ArrayList<>();
                        try {
                            JSONArray l4s = new JSONArray(ApiClient.getResponseModal(response.body()).getResult().getData());
                            for (int i = 0; i < l4s.length(); i++) {
                                L4 l4 = new Gson().fromJson(l4s.get(i).toString(), L4.class);
                                // As in TestListActivity, entries without tests are left out.
                                if (!l4.getL5().isEmpty()) {
                                    tests.add(l4);
                                }
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        if (tests.isEmpty() || !isAdded()) {
                            showComingSoon();
                        } else {
                            coming_soon.setVisibility(View.GONE);
                            rv_tests.setAdapter(new L4Adapter(tests, getContext(), id));
                            rv_tests.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        showComingSoon();
                    }
                });
    }
}

/*
 * Shows the test categories of the exam id held by CommonMethods. A tap on a category loads its
 * groups and opens L4Activity with them. getCategories runs on each view creation and installs an
 * L3Adapter whose callback hands a title, a URL and an id to openTests. The progress bar is shown
 * before each request and hidden when it returns, whether it succeeded or failed. An empty,
 * unreadable or failed category reply switches the page to the coming-soon text.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Adapter.L3Adapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.L4Activity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's tests tab: the test categories of the chosen exam; a tap on one opens its groups
 * of tests in L4Activity.
 */
public class MyTestFragment extends Fragment {

    private RecyclerView rv_tests;
    private TextView coming_soon;
    private ProgressBar progress_bar;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a dashboard host is told about the attach; other hosts are left alone.
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_test, container, false);
        rv_tests = view.findViewById(R.id.rv_tests);
        coming_soon = view.findViewById(R.id.coming_soon);
        progress_bar = view.findViewById(R.id.progress_bar);
        rv_tests.setLayoutManager(new LinearLayoutManager(getContext()));
        getCategories();
        return view;
    }

    /**
     * Swaps the list for the message. Nothing in this class turns the list back on, so once this
     * runs the list stays hidden for the life of this view.
     */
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
                            // isAdded is checked after parsing, so a reply that arrives after the
                            // fragment has left its host takes the coming-soon path instead of
                            // building an adapter.
                            if (l3Obj.getL3() == null || l3Obj.getL3().isEmpty() || !isAdded()) {
                                showComingSoon();
                                return;
                            }
                            // Whatever title, URL and id L3Adapter passes for a tapped row go
                            // straight to openTests.
                            rv_tests.setAdapter(new L3Adapter(l3Obj.getL3(), getContext(), (title, url, id) -> openTests(title, url, id)));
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

    /**
     * Fetches the category's groups of tests and hands them to L4Activity, which lists them.
     */
    private void openTests(String title, String url, int id) {
        progress_bar.setVisibility(View.VISIBLE);
        // The URL comes from the category row itself, so the request goes wherever that row points
        // rather than to a fixed endpoint.
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .makeGetRequest(url)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        progress_bar.setVisibility(View.GONE);
                        ArrayList<L4> groups = new ArrayList<>();
                        try {
                            // The reply's data is a JSON array with one object per group, and Gson
                            // maps each object to an L4.
                            JSONArray l4s = new JSONArray(ApiClient.getResponseModal(response.body()).getResult().getData());
                            for (int i = 0; i < l4s.length(); i++) {
                                groups.add(new Gson().fromJson(l4s.get(i).toString(), L4.class));
                            }
                        } catch (Exception e) {
                            // A parse error stops the loop but keeps the groups read so far.
                            // L4Activity still opens, with a partial or empty list.
                            Timber.e(e);
                        }
                        if (isAdded()) {
                            // The groups, the category title and the id travel as the extras list,
                            // title and id.
                            startActivity(new Intent(getContext(), L4Activity.class)
                                    .putExtra("list", groups).putExtra("title", title).putExtra("id", id));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progress_bar.setVisibility(View.GONE);
                        // The toast is shown only while attached, since getString and getContext
                        // need a host.
                        if (isAdded()) {
                            Toast.makeText(getContext(), getString(R.string.network_fail_message_one), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

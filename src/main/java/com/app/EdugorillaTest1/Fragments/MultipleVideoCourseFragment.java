/*
 * Builds a list of video courses for the dashboard. It sends one request per course id in the host
 * dashboard's video_courses_array and adds a row as each reply arrives, so rows appear in reply
 * order, not array order. The coming-soon text is hidden as soon as any one course parses. A
 * tapped row passes its id and the raw reply text to VideoCourseFragment.courseIntent to build the
 * screen it opens.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's video tab when the exam has several video courses (the dashboard's
 * video_courses_array): one row per course; a tap opens it as VideoCourseFragment does.
 */
public class MultipleVideoCourseFragment extends Fragment {

    /**
     * The three lists are filled together in one callback, so index i in each describes the same
     * course. The click listener relies on this to pair a row with its id and data.
     */
    private final ArrayList<String> course_names = new ArrayList<>();
    private final ArrayList<String> course_data = new ArrayList<>();
    private final ArrayList<Integer> course_ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView coming_soon;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);
        ListView lv_courses = view.findViewById(R.id.lv_courses);
        coming_soon = view.findViewById(R.id.coming_soon);
        // The adapter wraps course_names itself, so adding to that list and calling
        // notifyDataSetChanged is all a new row needs.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, course_names);
        lv_courses.setAdapter(adapter);
        lv_courses.setOnItemClickListener((parent, v, position, id) ->
                startActivity(VideoCourseFragment.courseIntent(getContext(), course_ids.get(position), course_data.get(position))));

        // Requests start only when the host is a dashboard. With an empty array no request is
        // made, and the coming-soon view keeps the visibility the layout gives it.
        MainDashboard dashboard = (MainDashboard) getActivity();
        if (dashboard != null) {
            for (int i = 0; i < dashboard.video_courses_array.length(); i++) {
                // optInt gives 0 for an entry that is not a number, and that 0 is still requested.
                getVideoCourse(dashboard.video_courses_array.optInt(i));
            }
        }
        return view;
    }

    private void getVideoCourse(int video_course_id) {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getVideoCourse(video_course_id)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            String video_data = ApiClient.getResponseModal(response.body()).getResult().getData();
                            // The row title is element 1 of the video_course_details array. A
                            // reply without it throws before any list is touched, so the three
                            // lists stay aligned.
                            JSONArray details = new JSONObject(video_data).getJSONArray("video_course_details");
                            course_ids.add(video_course_id);
                            course_data.add(video_data);
                            course_names.add(details.getString(1));
                            adapter.notifyDataSetChanged();
                            coming_soon.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Timber.e("Error video course: %s", t.getLocalizedMessage());
                    }
                });
    }
}

/*
 * Loads one video course by id when the view is created and again on each refresh, then shows the
 * course name and lecture count. Both come from the course JSON's "video_course_details" array:
 * index 1 is the name, and the length of index 6 is the count. The raw JSON is kept in video_data,
 * which stays null until a load parses. Tapping the card passes that string to courseIntent.
 * courseIntent opens VideoSubsection when the course has "video_sub_sections" or any lecture with
 * a non-zero value at its index 6; otherwise it opens VideoCourse.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.VideoCourse;
import com.app.EdugorillaTest1.Views.VideoSubsection;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's video tab when the exam has one video course: the course's name and number of
 * lectures; a tap opens its folders (VideoSubsection) or its lectures (VideoCourse). Pull down to reload.
 */
public class VideoCourseFragment extends Fragment {

    /**
     * This is the argument key shared by newInstance and onCreateView.
     */
    private static final String VIDEO_COURSE_ID = "video_course_id";

    private int video_course_id;
    /**
     * A parse error resets it to null, but a network failure leaves the previous value, so a
     * course loaded earlier can still be opened.
     */
    private String video_data;
    private SwipeRefreshLayout swipe_refresh_layout;
    private TextView video_course_name, total_classes, coming_soon;

    public static VideoCourseFragment newInstance(int video_course_id) {
        VideoCourseFragment fragment = new VideoCourseFragment();
        Bundle args = new Bundle();
        args.putInt(VIDEO_COURSE_ID, video_course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a MainDashboard host is told about the attach; other hosts get no call.
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_course, container, false);
        // Without arguments the id is 0, and the request is still sent with 0.
        video_course_id = getArguments() != null ? getArguments().getInt(VIDEO_COURSE_ID) : 0;
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        video_course_name = view.findViewById(R.id.video_course_name);
        total_classes = view.findViewById(R.id.total_classes);
        coming_soon = view.findViewById(R.id.coming_soon);
        swipe_refresh_layout.setOnRefreshListener(new ContactSelectionAdapter(this, 0));
        view.findViewById(R.id.cv_video_course).setOnClickListener(v -> openVideoCourse());
        getVideoCourse();
        return view;
    }

    private void openVideoCourse() {
        // Before the first successful parse there is nothing to open, so the tap does nothing.
        if (video_data != null) {
            startActivity(courseIntent(getContext(), video_course_id, video_data));
        }
    }

    /**
     * A course whose lectures are filed in sub sections opens on its folders (VideoSubsection),
     * any other straight on its lectures (VideoCourse).
     */
    static Intent courseIntent(Context context, int video_course_id, String video_data) {
        // If parsing fails, these defaults apply: the course opens in VideoCourse with a null
        // package name.
        boolean has_folders = false;
        String name = null;
        try {
            JSONObject course = new JSONObject(video_data);
            JSONArray details = course.getJSONArray("video_course_details");
            name = details.getString(1);
            // The key alone counts, so even an empty "video_sub_sections" array selects
            // VideoSubsection. Because the name at index 1 is read first, a details array without
            // it throws before this check.
            has_folders = course.has("video_sub_sections");
            JSONArray lectures = details.getJSONArray(6);
            // The loop stops at the first lecture with a non-zero index 6. For lectures
            // [[…,0],[…,5]], the second one sets the flag. A lecture array shorter than seven
            // entries reads as 0.
            for (int i = 0; i < lectures.length() && !has_folders; i++) {
                has_folders = lectures.getJSONArray(i).optInt(6, 0) != 0;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return new Intent(context, has_folders ? VideoSubsection.class : VideoCourse.class)
                .putExtra("video_course_id", video_course_id)
                .putExtra("video_data", video_data)
                .putExtra("package_name", name);
    }

    private void getVideoCourse() {
        // Both callbacks turn the spinner off again.
        swipe_refresh_layout.setRefreshing(true);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getVideoCourse(video_course_id)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        swipe_refresh_layout.setRefreshing(false);
                        try {
                            // A null body, a missing result, or malformed JSON all end in the
                            // catch block below.
                            video_data = ApiClient.getResponseModal(response.body()).getResult().getData();
                            // details: [0] course id, [1] course name, ..., [6] lectures
                            JSONArray details = new JSONObject(video_data).getJSONArray("video_course_details");
                            video_course_name.setText(details.getString(1));
                            // The count is the number of lecture entries; for example, 12 entries
                            // show "12".
                            total_classes.setText(String.valueOf(details.getJSONArray(6).length()));
                            coming_soon.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Timber.e(e);
                            // Clearing it stops a tap from opening data that did not parse.
                            video_data = null;
                            coming_soon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        swipe_refresh_layout.setRefreshing(false);
                        // Only "coming soon" changes here; the name, the count and video_data keep
                        // their earlier values.
                        coming_soon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * This runs the same load again and overwrites the shown values once it parses.
     */
    public static void onVideoCourseRefresh(VideoCourseFragment fragment) {
        fragment.getVideoCourse();
    }
}

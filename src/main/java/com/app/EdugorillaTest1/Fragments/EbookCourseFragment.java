/*
 * Loads the exam's ebook courses from the server and lists their names; a tapped row turns the
 * course at the same position into a PDF list and opens it in a new screen. The names and the raw
 * JSON course array are kept side by side and filled in the same order by the response callback,
 * so one list position indexes both. On attach it tells the dashboard through
 * callBackFromFragmentOnAttach.
 */
package com.app.EdugorillaTest1.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.PdfListActivity;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's e-library tab when the exam has several ebook courses: one row per course; a
 * tap lists the course's PDFs in PdfListActivity.
 */
public class EbookCourseFragment extends Fragment {

    /**
     * Backs the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private final ArrayList<String> course_names = new ArrayList<>();
    /**
     * Each course is an array with its id at index 0, its name at index 1 and its PDFs at index 2,
     * which is the form EbookFragment.getPdfList reads.
     */
    private JSONArray courses = new JSONArray();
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
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, course_names);
        lv_courses.setAdapter(adapter);
        lv_courses.setOnItemClickListener((parent, v, position, id) -> openCourse(position));
        getEbookCourses();
        return view;
    }

    private void openCourse(int position) {
        try {
            // This is the same position as the tapped name, since both come from the same loop
            // over the reply.
            JSONArray course = courses.getJSONArray(position);
            Bundle bundle = new Bundle();
            // The PDFs go in a Bundle under PDF_BUNDLE, and the course name goes along as
            // PDF_NAME.
            bundle.putSerializable("PDF_LIST", EbookFragment.getPdfList(course));
            startActivity(new Intent(getContext(), PdfListActivity.class)
                    .putExtra("PDF_BUNDLE", bundle)
                    .putExtra("PDF_NAME", course.getString(1)));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void getEbookCourses() {
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getEbookCourses(CommonMethods.getExamId(getContext()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            // If the data cannot be parsed as a JSON array, the catch is reached
                            // before anything is changed, so the old list and names stay as they
                            // were.
                            courses = new JSONArray(ApiClient.getResponseModal(response.body()).getResult().getData());
                            course_names.clear();
                            for (int i = 0; i < courses.length(); i++) {
                                course_names.add(courses.getJSONArray(i).getString(1));
                            }
                            adapter.notifyDataSetChanged();
                            // The coming-soon text shows only when the server returned no courses.
                            coming_soon.setVisibility(course_names.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network failure only a log line is written; the list and the
                        // coming-soon text stay as they were.
                        Timber.e("Error ebooks: %s", t.getLocalizedMessage());
                    }
                });
    }
}

/*
 * Fetches the exam's ebook courses and shows the first course's name and its PDFs in a
 * RecyclerView. It shows the coming-soon text when there is nothing to list or the load fails.
 * getPdfList turns one course array into PdfViewModals and is also used by EbookCourseFragment.
 * The refresh spinner is turned on before each request and off in both callbacks, and
 * onEbookRefresh runs the same load again.
 */
package com.app.EdugorillaTest1.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.PdfListAdapter;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.TestModals.PdfViewModals;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Views.MainDashboard;

import org.json.JSONArray;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import timber.log.Timber;

/**
 * The dashboard's e-library tab when the exam has one ebook course: the course's PDFs. Pull down
 * to reload.
 */
public class EbookFragment extends Fragment {

    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView pdf_recycler_view;
    private TextView course_content, coming_soon;
    /**
     * Built once per view and handed to each PdfListAdapter.
     */
    private ProgressDialog progress_dialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainDashboard) {
            ((MainDashboard) context).callBackFromFragmentOnAttach();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ebook, container, false);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        pdf_recycler_view = view.findViewById(R.id.pdf_recycler_view);
        course_content = view.findViewById(R.id.course_content);
        coming_soon = view.findViewById(R.id.coming_soon);
        pdf_recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        progress_dialog = new ProgressDialog(getContext());
        progress_dialog.setMessage(getString(R.string.loading_please_wait));
        swipe_refresh_layout.setOnRefreshListener(new FileLoadCallbackAdapter(this, 0));
        getEbooks();
        return view;
    }

    private void getEbooks() {
        // Turned on here so the first load shows the spinner as well as later reloads.
        swipe_refresh_layout.setRefreshing(true);
        ApiClient.getInstance().getClient(false).create(ApiInterface.class)
                .getEbookCourses(CommonMethods.getExamId(getContext()))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        swipe_refresh_layout.setRefreshing(false);
                        try {
                            JSONArray courses = new JSONArray(ApiClient.getResponseModal(response.body()).getResult().getData());
                            // Only the first course is read, and any further courses in the reply
                            // are not shown; an empty reply throws here and ends in coming soon.
                            JSONArray course = courses.getJSONArray(0);
                            course_content.setText(course.getString(1));
                            ArrayList<PdfViewModals> pdfs = getPdfList(course);
                            // A fragment that is no longer added shows coming soon instead of
                            // building an adapter without an activity.
                            if (pdfs.isEmpty() || !isAdded()) {
                                coming_soon.setVisibility(View.VISIBLE);
                            } else {
                                coming_soon.setVisibility(View.GONE);
                                // Each load makes a new adapter that replaces the previous one.
                                pdf_recycler_view.setAdapter(new PdfListAdapter(pdf_recycler_view, pdfs, getActivity(), progress_dialog));
                            }
                        } catch (Exception e) {
                            // Any parse error or missing index lands here and shows coming soon.
                            Timber.e(e);
                            coming_soon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        swipe_refresh_layout.setRefreshing(false);
                        coming_soon.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * An ebook course is [id, name, pdfs], each pdf a pair in the same form as a video lecture's
     * PDFs, and is passed to PdfViewModals in the same order as VideoCourse does.
     */
    static ArrayList<PdfViewModals> getPdfList(JSONArray course) throws Exception {
        // An empty PDF array gives an empty list, which EbookFragment shows as coming soon.
        ArrayList<PdfViewModals> pdfs = new ArrayList<>();
        // Each PDF is an array whose index 1 and index 0 go in as the first two arguments,
        // followed by 0, the course id, the course name and an empty string; for example [7,
        // "Physics", [["a", "b"]]] gives one PdfViewModals("b", "a", 0, 7, "Physics", "").
        JSONArray pdf_info = course.getJSONArray(2);
        for (int j = 0; j < pdf_info.length(); j++) {
            JSONArray pdf = pdf_info.getJSONArray(j);
            pdfs.add(new PdfViewModals(pdf.getString(1), pdf.getString(0), 0, course.getInt(0), course.getString(1), ""));
        }
        return pdfs;
    }

    /**
     * Static entry for reloading the list, spinner included, from outside the fragment.
     */
    public static void onEbookRefresh(EbookFragment fragment) {
        fragment.getEbooks();
    }
}

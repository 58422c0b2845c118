/*
 * Holds the first lead-form page: a course chosen in CourseDialog from the list passed in the
 * arguments, and an online or offline study mode. Picking a course stores it and writes its name
 * in the field. Next will not go on without a course; it then writes the course name and study
 * mode into LeadsActivity's post_course and post_studymode and calls goNext, and page 2 reads both
 * fields on submit.
 */
package com.app.EdugorillaTest1.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.CustomDialogs.CourseDialog;
import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.LeadsActivity;

import java.util.ArrayList;

/**
 * Page 1 of the lead form: the course (picked in the searchable course dialog) and the study mode.
 * Next stores both on LeadsActivity and moves to page 2.
 */
public class FragmentLeadFormOne extends Fragment {

    private static final String ARG_COURSES = "courses";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Starts empty so the picker gets a list even when no courses were passed.
     */
    public ArrayList<CourseModal> courses = new ArrayList<>();
    public TextView tv_select_course;
    public RadioGroup rg_study_mode;
    public Button btn_next;
    /**
     * Stays null until handleCourseSelected runs, and Next checks this.
     */
    public CourseModal selected_course;

    public static FragmentLeadFormOne newInstance(ArrayList<CourseModal> courses, String param2) {
        FragmentLeadFormOne fragment = new FragmentLeadFormOne();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COURSES, courses);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(ARG_COURSES) != null) {
            // Both checks keep the empty default when the arguments have no course list.
            courses = (ArrayList<CourseModal>) getArguments().getSerializable(ARG_COURSES);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lead_form_one, container, false);
        tv_select_course = view.findViewById(R.id.tv_select_course);
        rg_study_mode = view.findViewById(R.id.rg_study_mode);
        btn_next = view.findViewById(R.id.btn_next);
        // Both views get a listener built with this fragment and index 0; onLeadFormClick below
        // tells the two views apart by id.
        tv_select_course.setOnClickListener(new ClickDispatcher(this, 0));
        btn_next.setOnClickListener(new ClickDispatcher(this, 0));
        return view;
    }

    /**
     * The course field opens the course picker; Next checks the form and moves to page 2.
     */
    public static void onLeadFormClick(FragmentLeadFormOne fragment, View view) {
        // Any view other than the course field is handled as Next.
        if (view.getId() == R.id.tv_select_course) {
            new CourseDialog(fragment.courses, fragment.getContext(), new CourseListenerAdapter(fragment, 0)).popUp();
            return;
        }
        if (fragment.selected_course == null) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.select_course_first), Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast assumes the host is LeadsActivity.
        LeadsActivity activity = (LeadsActivity) fragment.requireActivity();
        activity.post_course = fragment.selected_course.getName();
        // Any checked button other than rb_offline, or no button at all (id -1), counts as online.
        activity.post_studymode = fragment.rg_study_mode.getCheckedRadioButtonId() == R.id.rb_offline
                ? fragment.getString(R.string.offline) : fragment.getString(R.string.online);
        // goNext comes after both fields are set, since page 2 sends them.
        activity.goNext();
    }

    /**
     * A course picked in the course dialog.
     */
    public static void handleCourseSelected(FragmentLeadFormOne fragment, CourseModal course) {
        fragment.selected_course = course;
        fragment.tv_select_course.setText(course.getName());
    }
}

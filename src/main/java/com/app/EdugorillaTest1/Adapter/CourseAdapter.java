/*
 * Displays a swappable list of CourseModal rows, indenting those whose type is child, and reports
 * a tapped course through CourseAdapterListener. filterList replaces the whole backing list and
 * redraws, so the caller does the filtering and keeps the full list itself.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.CourseModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Lists the courses of the lead form picker; child courses are indented under their parent. A tap
 * reports the course to the listener.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

    public interface CourseAdapterListener {
        void onCourseSelected(CourseModal course);
    }

    private ArrayList<CourseModal> courses;
    private final CourseAdapterListener listener;

    public CourseAdapter(ArrayList<CourseModal> courses, CourseAdapterListener listener) {
        this.courses = courses;
        this.listener = listener;
    }

    // Shows the filtered courses in place of the current ones
    public void filterList(ArrayList<CourseModal> filtered) {
        // The reference is swapped, not copied; passing null yields zero rows through
        // getItemCount.
        courses = filtered;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        CourseModal course = courses.get(position);
        // Four spaces mark a child, e.g. type child with name X shows four spaces then X; any
        // other type, or null, shows the name as is, and calling equals on the literal keeps a
        // null type from failing.
        holder.tv_course.setText("child".equals(course.getType()) ? "    " + course.getName() : course.getName());
        // The lambda captures the course itself, so a tap after filterList reports the course the
        // row shows.
        holder.itemView.setOnClickListener(v -> listener.onCourseSelected(course));
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_course;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_course = itemView.findViewById(R.id.tv_course);
        }
    }
}

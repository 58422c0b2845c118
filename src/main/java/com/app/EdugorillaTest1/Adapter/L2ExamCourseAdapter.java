/*
 * Each row shows the entry's L2 name, and its click handler, built at bind time, captures that
 * entry. The handler reads the adapter's feature only when tapped. The chosen course screen
 * receives the entry through the L2_ID and L2_NAME extras, so both screens must read those keys.
 * The list, activity and feature are public fields, so changing feature after binding changes
 * where rows already shown lead.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L2ExamInfo;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MultipleDownloadedEbookCourse;
import com.app.EdugorillaTest1.Views.MultipleDownloadedVideoCourse;

import java.util.List;

/**
 * Lists the L2 entries (exams or categories) that have finished downloads. A tap opens the
 * downloaded video courses or ebook courses of that entry, by feature.
 */
public class L2ExamCourseAdapter extends RecyclerView.Adapter<L2ExamCourseAdapter.L2ExamViewHolder> {

    /**
     * The list is held by reference; items added or removed from outside appear only after the
     * caller notifies the adapter.
     */
    public List<L2ExamInfo> l2_exam_list;
    public Activity activity;
    // "video" or "ebook"
    public String feature;

    public L2ExamCourseAdapter(List<L2ExamInfo> l2_exam_list, Activity activity, String feature) {
        this.l2_exam_list = l2_exam_list;
        this.activity = activity;
        this.feature = feature;
    }

    @NonNull
    @Override
    public L2ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new L2ExamViewHolder(LayoutInflater.from(activity).inflate(R.layout.l2_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull L2ExamViewHolder holder, int position) {
        L2ExamInfo info = l2_exam_list.get(position);
        holder.tv_l2_name.setText(info.getL2Name());
        holder.itemView.setOnClickListener(v -> {
            // Only the exact string "ebook" selects the ebook screen. Any other value, including
            // null or "Ebook", falls back to the video screen, and calling equals on the literal
            // never throws on a null feature.
            Class<?> screen = "ebook".equals(feature) ? MultipleDownloadedEbookCourse.class : MultipleDownloadedVideoCourse.class;
            activity.startActivity(new Intent(activity, screen)
                    .putExtra("L2_ID", info.getL2Id())
                    .putExtra("L2_NAME", info.getL2Name()));
        });
    }

    @Override
    public int getItemCount() {
        return l2_exam_list.size();
    }

    public static class L2ExamViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_l2_name;

        public L2ExamViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_l2_name = itemView.findViewById(R.id.tv_l2_name);
        }
    }
}

/*
 * Each row shows a course name and, when the course has an image path, loads that image with Glide
 * from the base URL plus the path. A tap starts VideoCourse with the course id under
 * "video_course_id" and the course's video data under "video_data".
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.MultipleVideoCoursesModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.VideoCourse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists video courses with their image. A tap opens the course's lecture list.
 */
public class MultipleVideoCoursesAdapter extends RecyclerView.Adapter<MultipleVideoCoursesAdapter.VideoPackageViewHolder> {

    public Activity activity;
    public ArrayList<MultipleVideoCoursesModal> video_packages_list;
    // Courses listed straight from the server rather than from the downloads
    public boolean is_online;

    public MultipleVideoCoursesAdapter(Activity activity, ArrayList<MultipleVideoCoursesModal> video_packages_list, boolean is_online) {
        this.activity = activity;
        this.video_packages_list = video_packages_list;
        this.is_online = is_online;
    }

    @NonNull
    @Override
    public VideoPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoPackageViewHolder(LayoutInflater.from(activity).inflate(R.layout.course_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoPackageViewHolder holder, int position) {
        MultipleVideoCoursesModal modal = video_packages_list.get(position);
        holder.tv_course_name.setText(modal.getVideoPackageName());
        // A null path skips the load. A non-null path is joined to the base URL with no separator
        // added, so the two together must form a full address.
        if (modal.getVideoPackageImage() != null) {
            Glide.with(activity).load(CommonMethods.getBaseUrl() + modal.getVideoPackageImage()).into(holder.iv_course_image);
        }
        // The extras are read from the modal captured at bind time, and VideoCourse must read the
        // same two keys.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, VideoCourse.class)
                .putExtra("video_course_id", modal.getVideoPackageId())
                .putExtra("video_data", modal.getVideoData())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing; onBindViewHolder indexes the list only
        // when this count is positive.
        return video_packages_list == null ? 0 : video_packages_list.size();
    }

    public static class VideoPackageViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_course_name;
        public ImageView iv_course_image;

        public VideoPackageViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            iv_course_image = itemView.findViewById(R.id.iv_course_image);
        }
    }
}

/*
 * Binds a JSONArray whose entries are themselves arrays, index 0 an exam id and index 1 a name, to
 * text rows, and marks the row whose id equals CommonMethods.getExamId. Each row gets a
 * HolderClickListener built from the adapter, holder and position. The static onItemClicked
 * switches exams: it stores the chosen one through CommonMethods.setNewExam, restarts
 * MainDashboard in a cleared task and finishes this activity.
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

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;

import org.json.JSONArray;

/**
 * The user's exams (courses of interest), each a [id, name] pair. A tap makes that exam the
 * current one and reopens the dashboard for it.
 */
public class CoiAdapter extends RecyclerView.Adapter<CoiAdapter.ViewHolder> {

    /**
     * Held by reference; its length is the item count.
     */
    private final JSONArray coi;
    private final Activity activity;

    public CoiAdapter(JSONArray coi, Activity activity) {
        this.coi = coi;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_exam_name.setText(coi.optJSONArray(position).optString(1));
        // The current exam is marked.
        holder.tv_exam_name.setSelected(coi.optJSONArray(position).optInt(0) == CommonMethods.getExamId(activity));
        // The position is fixed into the listener at bind time; a rebind after a notified change
        // gives the row a listener with its new position.
        holder.itemView.setOnClickListener(new HolderClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return coi.length();
    }

    public static void onItemClicked(CoiAdapter adapter, ViewHolder holder, int position, View view) {
        // The entry is read again by position, so the JSONArray must not change between bind and
        // click without a notify.
        JSONArray exam = adapter.coi.optJSONArray(position);
        CommonMethods.setNewExam(adapter.activity, exam.optInt(0), exam.optString(1));
        // NEW_TASK with CLEAR_TASK drops every activity of the current task, so the dashboard
        // starts fresh for the new exam instead of returning to older screens.
        adapter.activity.startActivity(new Intent(adapter.activity, MainDashboard.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        adapter.activity.finish();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_exam_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
        }
    }
}

/*
 * Supplies a RecyclerView with one text cell per string of a caller-owned list, inflating
 * item_app_content for each holder and setting its content_name text on bind.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Shows the names of the exams an app covers, one per cell, on the intro screen.
 */
public class App_Content extends RecyclerView.Adapter<App_Content.ContentViewHolder> {

    /**
     * Held by reference, not copied; changes the caller makes appear only after the adapter is
     * notified.
     */
    private final ArrayList<String> content_data;
    private final Context context;

    public App_Content(ArrayList<String> content_data, Context context) {
        this.content_data = content_data;
        this.context = context;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_app_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not change size without
        // notifying the adapter.
        holder.content_name.setText(content_data.get(position));
    }

    @Override
    public int getItemCount() {
        return content_data.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so that each bind only sets text, with no repeated
         * findViewById.
         */
        final TextView content_name;

        ContentViewHolder(View itemView) {
            super(itemView);
            content_name = itemView.findViewById(R.id.content_name);
        }
    }
}

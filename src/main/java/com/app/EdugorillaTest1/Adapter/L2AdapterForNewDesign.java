package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The L2 categories of an exam in the newer design. A tap on a row marks it as the chosen one.
 */
public class L2AdapterForNewDesign {

    public static void onViewClicked(L2AdapterForNewDesign adapter, View view) {
        view.setSelected(!view.isSelected());
    }

    public static void onItemClicked(L2AdapterForNewDesign adapter, int position, ViewHolder holder, View view) {
        holder.itemView.setSelected(!holder.itemView.isSelected());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.RecursiveDataModal;

/**
 * A list whose rows can hold rows of their own. A tap on a row opens or folds it.
 */
public class RecursiveAdapter {

    public static void onItemClicked(RecursiveAdapter adapter, RecursiveDataModal item, RecursiveViewHolder holder, View view) {
        holder.itemView.setActivated(!holder.itemView.isActivated());
    }

    public static class RecursiveViewHolder extends RecyclerView.ViewHolder {
        public RecursiveViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

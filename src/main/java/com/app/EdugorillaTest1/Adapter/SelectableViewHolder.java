package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.SelectableOptionsItems;

/**
 * Row holder for a selectable option; OnItemSelectedListener receives the option that was picked.
 */
public class SelectableViewHolder extends RecyclerView.ViewHolder {

    public SelectableViewHolder(View view) {
        super(view);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SelectableOptionsItems selectableItem);
    }
}

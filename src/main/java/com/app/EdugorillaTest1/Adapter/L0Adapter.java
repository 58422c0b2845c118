/*
 * Binds each L0 item's name to an item_level row and reports a tapped row's name and id through
 * OnLoItemClicked.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L0;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Root catalogue list; a tap hands the entry's name and id to the listener.
 */
public class L0Adapter extends RecyclerView.Adapter<L0Adapter.ViewHolder> {
    private final ArrayList<L0> list;
    private final Context context;
    private final OnLoItemClicked listener;

    public L0Adapter(ArrayList<L0> list, Context context, OnLoItemClicked listener) {
        // A null list becomes an empty one, so getItemCount and binding never dereference null; a
        // supplied list is kept by reference.
        this.list = list == null ? new ArrayList<>() : list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        L0 item = list.get(position);
        holder.tv_name.setText(item.getName());
        // A new listener on every bind replaces the one a recycled row held, and captures this
        // row's item.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(item.getName(), item.getId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callback for a tapped row; id is the item's getId value and title its getName value.
     */
    public interface OnLoItemClicked {
        void onItemClicked(String title, int id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}

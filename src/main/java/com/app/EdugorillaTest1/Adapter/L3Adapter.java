/*
 * Binds each L3 test series' name into the shared item_level row. On a tap it passes the name, url
 * and id to OnL3ItemClicked, leaving it to the owner to decide where the url leads. The owner sets
 * the public autoskip flag before display, and the first bind that uses it clears it, so the
 * one-entry auto-open is a single event.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L3;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Test-series (level-3) list. While autoskip is set, a list of exactly one entry opens that entry by itself.
 */
public class L3Adapter extends RecyclerView.Adapter<L3Adapter.ViewHolder> {
    public boolean autoskip;
    private final ArrayList<L3> list;
    private final Context context;
    private final OnL3ItemClicked listener;

    public L3Adapter(ArrayList<L3> list, Context context, OnL3ItemClicked listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        L3 item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(item.getName(), item.getUrl(), item.getId()));
        // The check runs in bind, so it takes effect only once the single row is actually bound.
        // Posting the click lets it run after the bind returns, and resetting autoskip first stops
        // a later rebind from repeating it.
        if (autoskip && list.size() == 1) {
            autoskip = false;
            holder.itemView.post(holder.itemView::performClick);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnL3ItemClicked {
        void onItemClicked(String title, String url, int id);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}

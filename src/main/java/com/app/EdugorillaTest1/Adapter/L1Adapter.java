/*
 * Binds L1 items to item_level rows and passes a tapped row's name, id and name TextView to
 * OnL1ItemClicked. When the caller has set autoskip and the list holds exactly one item, the first
 * bind clicks that row by itself and clears the flag, so the automatic click fires once.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L1;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Level-1 list. While autoskip is set, a list of exactly one entry opens that entry by itself.
 */
public class L1Adapter extends RecyclerView.Adapter<L1Adapter.ViewHolder> {
    /**
     * Public so the caller sets it before binding; this class only ever clears it, on the
     * automatic click.
     */
    public boolean autoskip;
    private final ArrayList<L1> list;
    private final Context context;
    private final OnL1ItemClicked listener;

    public L1Adapter(ArrayList<L1> list, Context context, OnL1ItemClicked listener) {
        // The list is kept as given, so getItemCount requires it to be non-null.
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
        L1 item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(item.getName(), item.getId(), holder.tv_name));
        if (autoskip && list.size() == 1) {
            // Cleared before posting so a rebind before the click runs cannot queue a second
            // click.
            autoskip = false;
            // Posting defers the click until after the bind returns, so the listener runs outside
            // RecyclerView's binding pass.
            holder.itemView.post(holder.itemView::performClick);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnL1ItemClicked {
        void onItemClicked(String name, int id, TextView nameView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}

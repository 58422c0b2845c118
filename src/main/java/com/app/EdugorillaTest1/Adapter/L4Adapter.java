/*
 * Each level-4 row shows the group name and hosts a nested RecyclerView of that group's tests. The
 * nested list is built at bind time from item.getL5() into a fresh L5Adapter with a vertical
 * LinearLayoutManager, so tapping a test is handled entirely by L5Adapter.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Level-4 groups, each showing its tests (L5Adapter) under the group name. l4Id is the id of the
 * test series the groups belong to.
 */
public class L4Adapter extends RecyclerView.Adapter<L4Adapter.ViewHolder> {
    private final ArrayList<L4> list;
    private final Context context;
    private final int l4Id;

    public L4Adapter(ArrayList<L4> list, Context context, int l4Id) {
        this.list = list;
        this.context = context;
        this.l4Id = l4Id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_l4, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        L4 item = list.get(position);
        holder.tv_name.setText(item.getName());
        // A new layout manager and adapter are set on every bind, so a recycled holder never keeps
        // the previous group's tests. The tests are copied into a new ArrayList, so L5Adapter
        // holds its own list rather than the group's.
        holder.rv_l5.setLayoutManager(new LinearLayoutManager(context));
        holder.rv_l5.setAdapter(new L5Adapter(new ArrayList<>(item.getL5()), context));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final RecyclerView rv_l5;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            rv_l5 = view.findViewById(R.id.rv_l5);
        }
    }
}

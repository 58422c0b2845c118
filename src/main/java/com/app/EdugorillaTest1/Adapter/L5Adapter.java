/*
 * Each row shows a test's name and a details line built from its question count and time, and
 * stores the L4.L5 item as the row's tag. Every row's click listener is a ClickRouter made with
 * this adapter and 2. onViewClicked reads the item back from the clicked view's tag and starts
 * InstructionActivity with the test id under the "id" extra, using the adapter's context.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.L4;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.InstructionActivity;

import java.util.ArrayList;

/**
 * The tests of one L4 group. A tap opens the test's instructions; the row carries its test as tag.
 */
public class L5Adapter extends RecyclerView.Adapter<L5Adapter.ViewHolder> {
    private final ArrayList<L4.L5> list;
    private final Context context;

    public L5Adapter(ArrayList<L4.L5> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_l5, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        L4.L5 item = list.get(position);
        holder.tv_name.setText(item.getName());
        // The time value divided by 60 fills the second slot of the format string; for example, a
        // test_time of 3600 shows as 60.
        holder.tv_details.setText(context.getString(R.string.test_details_format, item.getNum_questions(), item.getTest_time() / 60));
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(new ClickRouter(this, 2));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The cast works only for a view whose tag is an L4.L5, as set in onBindViewHolder; any other
     * tag fails the cast.
     */
    public static void onViewClicked(L5Adapter adapter, View view) {
        L4.L5 item = (L4.L5) view.getTag();
        Intent intent = new Intent(adapter.context, InstructionActivity.class);
        intent.putExtra("id", item.getId());
        adapter.context.startActivity(intent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_details;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_details = view.findViewById(R.id.tv_details);
        }
    }
}

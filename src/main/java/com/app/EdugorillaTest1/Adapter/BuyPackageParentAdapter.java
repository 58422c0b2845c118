/*
 * Shows each BuyPackageParentModal as a radio button with its children's names listed below, and
 * keeps single selection by storing one selected position in the adapter rather than trusting the
 * radio buttons. A click updates that position, rebinds every row so only the matching button
 * stays checked, then passes the clicked package to the listener.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageChildModal;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageParentModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Lists the packages an activation key can unlock, each with its items. One package can be
 * selected; the selection is reported to the listener.
 */
public class BuyPackageParentAdapter extends RecyclerView.Adapter<BuyPackageParentAdapter.ParentViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BuyPackageParentModal buyPackageParentModal);
    }

    private final Context context;
    private final ArrayList<BuyPackageParentModal> packages;
    private final OnItemClickListener listener;
    /**
     * -1 means nothing is selected, so no row is checked until the first click.
     */
    private int selected_position = -1;

    public BuyPackageParentAdapter(Context context, ArrayList<BuyPackageParentModal> packages, OnItemClickListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ParentViewHolder(LayoutInflater.from(context).inflate(R.layout.buy_package_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ParentViewHolder holder, int position) {
        BuyPackageParentModal modal = packages.get(position);
        holder.rb_package_name.setText(modal.getName());
        // Checked state is set on every bind because a recycled radio button would otherwise keep
        // the previous row's state.
        holder.rb_package_name.setChecked(position == selected_position);
        StringBuilder items = new StringBuilder();
        // Each child becomes one line and its sub-children follow after a colon, joined by commas;
        // e.g. child Maths with sub-children Algebra and Geometry yields 'Maths: Algebra,
        // Geometry', while an empty sub-child list leaves just the name.
        for (BuyPackageChildModal child : modal.getBuyPackageChildModalArrayList()) {
            if (items.length() > 0) {
                items.append("\n");
            }
            items.append(child.getName());
            if (!child.getSubChild().isEmpty()) {
                items.append(": ").append(android.text.TextUtils.join(", ", child.getSubChild()));
            }
        }
        holder.tv_package_items.setText(items.toString());
        holder.rb_package_name.setOnClickListener(v -> {
            // The position is read at click time from the holder instead of using the bound
            // position, which can be stale after list changes.
            selected_position = holder.getAdapterPosition();
            // A full refresh is needed because the previously checked row, wherever it is, must be
            // unchecked too.
            notifyDataSetChanged();
            listener.onItemClick(modal);
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public static class ParentViewHolder extends RecyclerView.ViewHolder {
        public RadioButton rb_package_name;
        public TextView tv_package_items;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            rb_package_name = itemView.findViewById(R.id.rb_package_name);
            tv_package_items = itemView.findViewById(R.id.tv_package_items);
        }
    }
}

/*
 * Feeds a RecyclerView one item_chip view per string of a list, setting each chip's text from the
 * string at its position.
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

import java.util.List;

/**
 * The profile's courses of interest, one chip per name.
 */
public class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ChipViewHolder> {

    private final List<String> chips;
    private final Context context;

    public ChipsAdapter(List<String> chips, Context context) {
        this.chips = chips;
        this.context = context;
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChipViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        holder.tv_chip.setText(chips.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no chips instead of failing and
        // onBindViewHolder is never reached.
        return chips == null ? 0 : chips.size();
    }

    static class ChipViewHolder extends RecyclerView.ViewHolder {
        /**
         * Resolved once per holder so each bind only sets text.
         */
        final TextView tv_chip;

        ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_chip = itemView.findViewById(R.id.tv_chip);
        }
    }
}

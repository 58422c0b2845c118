/*
 * Keeps a single selected index and, on each bind, paints the selected row light gray and every
 * other row transparent. A tap records the row's current position and redraws the whole list so
 * the old highlight clears. It then calls OnItemClickListener with that row's LanguageModal and
 * OnSelectListener with true, in that order. The selection lives only in this adapter, not in the
 * modals.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.LanguageModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * Lists the languages offered. Tapping a row marks it, reports the language through
 * OnItemClickListener and then confirms the choice through OnSelectListener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(LanguageModal languageModal);
    }

    public interface OnSelectListener {
        void onSelect(Boolean flag);
    }

    private final Context context;
    private final ArrayList<LanguageModal> list;
    private final OnItemClickListener onItemClickListener;
    private final OnSelectListener onSelectListener;
    /**
     * Index into list of the highlighted row; -1 matches no position, so nothing is highlighted
     * until the first tap.
     */
    private int selected = -1;

    public LanguageAdapter(Context context, ArrayList<LanguageModal> list, OnItemClickListener onItemClickListener, OnSelectListener onSelectListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        LanguageModal languageModal = list.get(position);
        holder.language_name.setText(languageModal.getLang_name());
        // Both colours are set explicitly because rows are recycled: a holder that last showed the
        // selected row must be reset to transparent.
        holder.language_name.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, since the row
            // may have moved since it was bound.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            onItemClickListener.onItemClick(languageModal);
            onSelectListener.onSelect(Boolean.TRUE);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final TextView language_name;

        LanguageViewHolder(View itemView) {
            super(itemView);
            language_name = itemView.findViewById(R.id.language_name);
        }
    }
}

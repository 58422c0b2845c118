/*
 * Binds each AnswerGridItemModal of a caller-owned list to one numbered cell of a RecyclerView
 * grid and forwards a tapped cell's item to an OnItemClickListener. The modal's attempted, correct
 * and current flags alone decide each cell's colour and weight. The list is held by reference, not
 * copied, so changes made by the caller show only after the adapter is notified.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * The question grid of a solutions screen: green for correct, red for wrong, grey for not
 * attempted; the question shown is in bold. A tap hands the cell to the listener.
 */
public class AnswersBottomSheetAdapter extends RecyclerView.Adapter<AnswersBottomSheetAdapter.AnswersBottomSheetViewHolder> {
    private final ArrayList<AnswerGridItemModal> list;
    private final Context context;
    private final AnswerGridItemModal.OnItemClickListener listener;

    public AnswersBottomSheetAdapter(ArrayList<AnswerGridItemModal> list, Context context, AnswerGridItemModal.OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AnswersBottomSheetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswersBottomSheetViewHolder(LayoutInflater.from(context).inflate(R.layout.answer_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnswersBottomSheetViewHolder holder, int position) {
        AnswerGridItemModal item = list.get(position);
        // String.valueOf is needed because setText with an int would be taken as a string resource
        // id.
        holder.tv_number.setText(String.valueOf(item.getNumber()));
        // Attempted is tested first, so a not-attempted item is grey whatever isCorrect returns;
        // attempted with correct false gives html_red.
        int color = !item.isAttempted() ? R.color.grid_not_attempted : item.isCorrect() ? R.color.html_green : R.color.html_red;
        holder.tv_number.setBackgroundColor(ContextCompat.getColor(context, color));
        // The typeface is set in both branches because holders are recycled; setting only bold
        // would leave a reused cell bold.
        holder.tv_number.setTypeface(null, item.isCurrent() ? Typeface.BOLD : Typeface.NORMAL);
        // A new listener replaces the old one on every bind and captures this item, so a recycled
        // cell never reports its earlier item.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class AnswersBottomSheetViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_number;

        AnswersBottomSheetViewHolder(View view) {
            super(view);
            tv_number = view.findViewById(R.id.tv_number);
        }
    }
}

/*
 * Each quiz row reuses the item_l5 layout, showing the quiz name and a details line formatted from
 * its question count. Every row's click listener is a QuizClickListener built with this adapter,
 * the bound quiz and 0. onQuizClicked starts QuizActivity with the quiz id under "id", using the
 * adapter's context.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.QuizList;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.QuizActivity;

import java.util.List;

/**
 * The latest quizzes; a tap starts the quiz.
 */
public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.ViewHolder> {
    private final Context context;
    private final List<QuizList> list;

    public QuizListAdapter(Context context, List<QuizList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_l5, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuizList item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_details.setText(context.getString(R.string.quiz_details_format, item.getNum_questions()));
        // A new listener is created on each bind, so it carries the quiz now bound to this
        // recycled row and not the one shown there before.
        holder.itemView.setOnClickListener(new QuizClickListener(this, item, 0));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The quiz comes from the argument, not from the view's tag, so any view may be passed in.
     */
    public static void onQuizClicked(QuizListAdapter adapter, QuizList quizList, View view) {
        Intent intent = new Intent(adapter.context, QuizActivity.class);
        intent.putExtra("id", quizList.getId());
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

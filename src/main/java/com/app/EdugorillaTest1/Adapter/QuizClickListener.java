/*
 * Sends a click on a list item to the quiz handler when kind is 0 and to the video-course modal
 * handler otherwise, passing the adapter, the item and the clicked view.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.QuizList;
import com.app.EdugorillaTest1.Modals.VideoCourseModal;

public final class QuizClickListener implements View.OnClickListener {

    public final Object adapter;
    /**
     * Holds a QuizList for kind 0 and a VideoCourseModal for any other kind. A mismatch shows up
     * only as a ClassCastException on click.
     */
    public final Object item;
    public final int kind;

    public QuizClickListener(RecyclerView.Adapter adapter,
                                    Object item,
                                    int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                QuizListAdapter.onQuizClicked((QuizListAdapter) adapter, (QuizList) item, view);
                return;
            default:
                VideoCourseAdapter.onVideoCourseModalClicked((VideoCourseAdapter) adapter, (VideoCourseModal) item, view);
        }
    }
}

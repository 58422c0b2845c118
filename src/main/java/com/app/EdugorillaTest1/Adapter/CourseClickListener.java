/*
 * Routes a click on a course list item to the ebook handler or the video-course handler. Both are
 * static methods that take the adapter, a second object, the item modal and the view. What the
 * second field holds depends on kind: a ViewHolder for ebooks and an ArrayList for video courses.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.EbookModal;
import com.app.EdugorillaTest1.Modals.VideoCourseModal;

import java.util.ArrayList;

public final class CourseClickListener implements View.OnClickListener {
    public final Object adapter;   // EbookAdapter or VideoCourseAdapter
    public final Object list;      // holder or ArrayList
    public final Object modal;     // EbookModal or VideoCourseModal
    /**
     * Only 0 selects the ebook path. Every other value, including 1 or -1, takes the video-course
     * path.
     */
    public final int kind;         // 0 = Ebook, otherwise video course

    public CourseClickListener(RecyclerView.Adapter adapter,
                                      Object list,
                                      Object modal,
                                      int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.list = list;
        this.modal = modal;
    }

    @Override
    public final void onClick(View view) {
        // The casts run only when the view is clicked, so fields that do not match kind surface
        // then as ClassCastException.
        switch (kind) {
            case 0:
                EbookAdapter.onEbookButtonClicked((EbookAdapter) adapter, (EbookAdapter.EbookCourseLayoutViewHolder) list, (EbookModal) modal, view);
                return;
            default:
                VideoCourseAdapter.onVideoCourseListClicked((VideoCourseAdapter) adapter, (ArrayList) list, (VideoCourseModal) modal, view);
        }
    }
}

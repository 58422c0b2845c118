/*
 * Routes a click on a course card to the ebook card handler or the video-course card handler,
 * passing the adapter, its ViewHolder, the item's modal and the view. The constructor accepts
 * general RecyclerView types. The concrete adapter, holder and modal classes must therefore agree
 * with kind, or the casts in onClick throw ClassCastException.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.EbookModal;
import com.app.EdugorillaTest1.Modals.VideoCourseModal;

public final class EbookClickListener implements View.OnClickListener {
    public final Object adapter;   // EbookAdapter or VideoCourseAdapter
    public final Object holder;    // EbookCourseLayoutViewHolder or VideoCourseLayoutViewHolder
    public final Object modal;     // EbookModal or VideoCourseModal
    public final int kind;         // 0 = Ebook, otherwise video course

    public EbookClickListener(RecyclerView.Adapter adapter,
                                     RecyclerView.ViewHolder holder,
                                     Object modal,
                                     int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.modal = modal;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is the ebook card. All other values go to the video-course card.
        switch (kind) {
            case 0:
                EbookAdapter.onEbookCardClicked((EbookAdapter) adapter, (EbookAdapter.EbookCourseLayoutViewHolder) holder, (EbookModal) modal, view);
                return;
            default:
                VideoCourseAdapter.onVideoCourseClicked((VideoCourseAdapter) adapter, (VideoCourseAdapter.VideoCourseLayoutViewHolder) holder, (VideoCourseModal) modal, view);
        }
    }
}

/*
 * Gives click handlers for ebook cards, buttons, actions and plain views; every handler ignores
 * the adapter, holder and modal it receives and starts EbookActivity from the clicked view's
 * context.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.EbookModal;
import com.app.EdugorillaTest1.Views.EbookActivity;

/**
 * The ebooks of an ebook course. A tap on a card, its button or its action opens the ebook screen.
 */
public class EbookAdapter {

    public static void onEbookCardClicked(EbookAdapter adapter, EbookCourseLayoutViewHolder holder, EbookModal modal, View view) {
        openEbooks(view);
    }

    public static void onEbookButtonClicked(EbookAdapter adapter, EbookCourseLayoutViewHolder holder, EbookModal modal, View view) {
        openEbooks(view);
    }

    public static void onEbookActionClicked(EbookAdapter adapter, EbookCourseLayoutViewHolder holder, EbookModal modal, View view) {
        openEbooks(view);
    }

    public static void onViewClicked(EbookAdapter adapter, View view) {
        openEbooks(view);
    }

    /**
     * The screen opens with no extras, so EbookActivity gets nothing about which ebook was tapped;
     * the view's context means no stored context is needed.
     */
    private static void openEbooks(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, EbookActivity.class));
    }

    /**
     * Holds no views of its own; it only wraps the item view so the handlers' signatures have a
     * holder type.
     */
    public static class EbookCourseLayoutViewHolder extends RecyclerView.ViewHolder {
        public EbookCourseLayoutViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

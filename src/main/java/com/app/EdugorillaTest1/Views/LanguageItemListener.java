/*
 * Serves as both a language-list click listener and a pull-to-refresh listener over one activity.
 * A refresh reloads a MultipleDownloadedVideoCourse's packages, and a language tap goes to a
 * LanguageActivity.
 */
package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.LanguageAdapter;
import com.app.EdugorillaTest1.Modals.LanguageModal;

public final class LanguageItemListener implements LanguageAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Any AppCompatActivity is accepted, but each callback casts to a different class, so an
     * instance works only for the callback matching its activity.
     */
    public final Object owner;

    public LanguageItemListener(AppCompatActivity activity) {
        this.owner = activity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        MultipleDownloadedVideoCourse.refreshPackages((MultipleDownloadedVideoCourse) owner);
    }

    @Override // com.app.EdugorillaTest1.Adapter.LanguageAdapter.OnItemClickListener
    public void onItemClick(LanguageModal languageModal) {
        ((LanguageActivity) owner).onLanguageSelected(languageModal);
    }
}

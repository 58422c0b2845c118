/*
 * Implements three adapter click interfaces over one stored target. The package-list callback
 * expects an ActivationKeyActivity, the L1 callback a TestListActivity and the answer-grid
 * callback a QuizAnswerActivity.
 */
package com.app.EdugorillaTest1.Views;

import android.widget.TextView;

import com.app.EdugorillaTest1.Adapter.BuyPackageParentAdapter;
import com.app.EdugorillaTest1.Adapter.L1Adapter;
import com.app.EdugorillaTest1.Modals.AnswerGridItemModal;
import com.app.EdugorillaTest1.Modals.TestModals.BuyPackageParentModal;

public final class ItemClickDispatcher implements L1Adapter.OnL1ItemClicked, BuyPackageParentAdapter.OnItemClickListener, AnswerGridItemModal.OnItemClickListener {
    /**
     * Each callback casts this to a different activity, so an instance only works for the callback
     * that matches the activity it was built with.
     */
    public final Object target;

    public ItemClickDispatcher(Object target) {
        this.target = target;
    }

    @Override // com.app.EdugorillaTest1.Adapter.BuyPackageParentAdapter.OnItemClickListener
    public void onItemClick(BuyPackageParentModal buyPackageParentModal) {
        // Forwards the tapped package model unchanged to the activity's static handler.
        ActivationKeyActivity.onPackageItemClick((ActivationKeyActivity) target, buyPackageParentModal);
    }

    @Override // com.app.EdugorillaTest1.Adapter.L1Adapter.OnL1ItemClicked
    public void onItemClicked(String name, int id, TextView nameView) {
        // target must be a TestListActivity for L1 item clicks
        ((TestListActivity) target).setUpL2List(name, id);
    }

    @Override // com.app.EdugorillaTest1.Modals.AnswerGridItemModal.OnItemClickListener
    public void onItemClick(AnswerGridItemModal answerGridItemModal) {
        // Forwards the tapped grid item unchanged to the activity's static handler.
        QuizAnswerActivity.onGridItemClicked((QuizAnswerActivity) target, answerGridItemModal);
    }
}

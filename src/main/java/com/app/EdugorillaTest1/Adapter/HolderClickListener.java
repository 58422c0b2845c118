/*
 * Carries an adapter, a ViewHolder and an item position to a static item-click handler in
 * CoiAdapter or L2AdapterForNewDesign. Each constructor sets kind itself, 0 or 1, so the stored
 * types always match the casts in onClick.
 */
package com.app.EdugorillaTest1.Adapter;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final Object target;   // the adapter
    public final Object holder;   // ViewHolder
    /**
     * The position is fixed when the listener is built and passed on unchanged at click time.
     */
    public final int position;
    public final int kind;

    // For CoiAdapter
    public HolderClickListener(CoiAdapter adapter, CoiAdapter.ViewHolder holder, int position) {
        this.kind = 0;
        this.target = adapter;
        this.holder = holder;
        this.position = position;
    }

    // For L2AdapterForNewDesign
    public HolderClickListener(L2AdapterForNewDesign adapter, int position,
                               L2AdapterForNewDesign.ViewHolder holder) {
        // This constructor takes position before holder, the same order that
        // L2AdapterForNewDesign.onItemClicked expects.
        this.kind = 1;
        this.target = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CoiAdapter.onItemClicked((CoiAdapter) target,
                        (CoiAdapter.ViewHolder) holder, position, view);
                return;
            default:
                L2AdapterForNewDesign.onItemClicked((L2AdapterForNewDesign) target,
                        position, (L2AdapterForNewDesign.ViewHolder) holder, view);
        }
    }
}

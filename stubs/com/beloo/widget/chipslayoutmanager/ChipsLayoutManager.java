// Stands in for ChipsLayoutManager (library not served): a RecyclerView layout manager that places items in rows,
// left to right, starting a new row when an item does not fit, when a row holds g items (g > 0) or after an item the
// row breaker h accepts. Its settings keep their shrunk field names: e = child gravity (Gravity flags, vertical part
// used in a row), f = scrolling enabled, g = max views in a row, h = row breaker, i = orientation (1 = rows),
// j = row strategy, k = lay out the last row too; a, b, c, s, t, v, w = canvas, layouter factory, cache, cache
// storage, state factory, row start and row end.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import n6.f_2;
import o6.e_2;
import support.IntChecks;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public Rect a;
    public k6.b_2 b;
    public Object c;
    public f_2 e;
    public boolean f;
    public int g;
    public IntChecks.Check h;
    public int i = 1;
    public int j;
    public boolean k;
    public l6.b_2 s;
    public e_2 t;
    public Integer v;
    public Integer w;

    private int contentHeight;
    private int scrollOffset;

    public ChipsLayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (s != null) {
            s.rowStarts.clear();
        }
        int count = getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        List<Integer> rowPositions = new ArrayList<>();
        int x = left;
        int rowHeight = 0;
        boolean breakAfterPrevious = false;
        for (int position = 0; position < count; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = widthWithMargins(child);
            int h0 = heightWithMargins(child);
            boolean full = g > 0 && row.size() >= g;
            boolean noRoom = !row.isEmpty() && right > left && x + w > right;
            if (!row.isEmpty() && (breakAfterPrevious || full || noRoom)) {
                placeRow(row, rowPositions, top, rowHeight);
                top += rowHeight;
                row.clear();
                rowPositions.clear();
                x = left;
                rowHeight = 0;
            }
            if (row.isEmpty() && s != null) {
                s.rowStarts.add(position);
            }
            row.add(child);
            rowPositions.add(position);
            x += w;
            rowHeight = Math.max(rowHeight, h0);
            breakAfterPrevious = h != null && h.isAllowed(position);
        }
        if (!row.isEmpty()) {
            placeRow(row, rowPositions, top, rowHeight);
            top += rowHeight;
        }
        contentHeight = top + getPaddingBottom();
        scrollOffset = 0;
    }

    /** Places one row's views side by side, each aligned in the row by its gravity. */
    private void placeRow(List<View> row, List<Integer> positions, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (int n = 0; n < row.size(); n++) {
            View child = row.get(n);
            int w = widthWithMargins(child);
            int h0 = heightWithMargins(child);
            int gravity = e != null ? e.a(positions.get(n)) : Gravity.CENTER_VERTICAL;
            int y = top;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.CENTER_VERTICAL) {
                y = top + (rowHeight - h0) / 2;
            } else if (vertical == Gravity.BOTTOM) {
                y = top + rowHeight - h0;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h0);
            x += w;
        }
    }

    private int widthWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int heightWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return f && i == 1;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int delta = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }
}

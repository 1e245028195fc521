// Stand-in for flexbox-layout 0.3 (not available here): a RecyclerView layout manager that lays
// children left to right in rows, starting a new row when one is full (FlexWrap.WRAP). With
// AlignItems.STRETCH each child is as tall as the tallest one in its row. It does not scroll:
// all children are laid out and the list measures to their full height.
package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.NOWRAP;
    private int alignItems = AlignItems.STRETCH;

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Gives plain RecyclerView.LayoutParams, unlike the library, whose layout params are its
        // own FlexboxLayoutManager.LayoutParams carrying per-item flex settings such as grow and
        // shrink. Items here have no such settings, so each keeps its measured width in its row.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (flexWrap == FlexWrap.WRAP && !row.isEmpty() && x + w > right) {
                finishRow(row, y, rowHeight);
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            row.add(child);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        finishRow(row, y, rowHeight);
    }

    // Stretches the children of a finished row to the row height.
    private void finishRow(List<View> row, int top, int rowHeight) {
        if (alignItems == AlignItems.STRETCH) {
            for (View child : row) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
                if (h < rowHeight) {
                    int w = getDecoratedMeasuredWidth(child) - getLeftDecorationWidth(child)
                            - getRightDecorationWidth(child);
                    int inner = rowHeight - lp.topMargin - lp.bottomMargin
                            - getTopDecorationHeight(child) - getBottomDecorationHeight(child);
                    child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(inner, View.MeasureSpec.EXACTLY));
                    int l = getDecoratedLeft(child) - lp.leftMargin;
                    layoutDecoratedWithMargins(child, l, top,
                            l + getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin,
                            top + rowHeight);
                }
            }
        }
        row.clear();
    }
}

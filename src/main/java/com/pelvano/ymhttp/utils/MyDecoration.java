/*
 * Draws a solid divider after every RecyclerView item. getItemOffsets reserves height px below
 * each item when orientation is 0, or to its right for any other value. onDraw applies the same
 * orientation test and fills that reserved band with the paint colour set in the constructor. The
 * context argument is not used.
 */
package com.pelvano.ymhttp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of a RecyclerView list: a band of height px in color below each item
 * (orientation 0, a vertical list), or right of each item for any other orientation.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int height;
    private Paint paint = new Paint();

    public MyDecoration(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the value 0 selects a vertical list; 1, -1 or any other number gives a right-hand
        // divider.
        if (orientation == 0) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The cast expects each child to carry RecyclerView.LayoutParams, which the
            // RecyclerView gives its children.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                // The band starts past the bottom margin, where the reserved offset begins. For a
                // child bottom of 200, a margin of 8 and a height of 2, it fills y 208 to 210
                // across the child's width.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
            } else {
                // This mirrors the vertical case. For a child right edge of 300, a margin of 4 and
                // a height of 2, the band fills x 304 to 306 over the child's height.
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop(), left + height, child.getBottom(), paint);
            }
        }
    }
}

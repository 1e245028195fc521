/*
 * Lays out every adapter item in one horizontal row and scrolls the whole view with scrollTo as
 * the user drags. setAdapter and the data-set observer both rebuild all children through
 * fillViews, which hands each old child back to getView as the convert view at the same index.
 * onMeasure sums the child widths and takes the tallest height; onLayout places the children end
 * to end from the left padding. maxScroll keeps the scroll offset between 0 and the point where
 * the last child's right edge meets the right padding.
 */
package com.pelvano.ymhttp.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: every adapter view side by side, left to right, scrolled by dragging; a tap
 * on an item reports it to the OnItemClickListener.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;

    /**
     * A change and an invalidation are handled the same way: every child is rebuilt, with no
     * partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    private final GestureDetector detector;

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes handled true in dispatchTouchEvent, so this view
                // keeps getting the rest of the gesture and onScroll or onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left. For example, scrollX 100,
                // distanceX 30 and maxScroll 120 give min(130, 120) = 120. The max with 0 stops
                // scrolling before the first item.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, maxScroll())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child bounds are in unscrolled content coordinates, so the scroll offset is
                // added to the touch x. Child index i equals the adapter position because
                // fillViews adds every item in order.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Clearing the children first leaves fillViews nothing to reuse, so views made by a
        // previous adapter are never passed to the new one as convert views.
        removeAllViewsInLayout();
        fillViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Asks the adapter for every item again, passing the old view at the same place for reuse.
     */
    private void fillViews() {
        // The current children are copied out before removal so that getView can get the old view
        // at the same position back.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            LayoutParams params = child.getLayoutParams();
            // A view returned without LayoutParams gets WRAP_CONTENT width and MATCH_PARENT
            // height.
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Passing true suppresses a layout request for each child; the single requestLayout
            // after the loop covers them all.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    private int maxScroll() {
        // With no children, right is 0 and the result is 0. For example, a last child right of
        // 900, right padding of 10 and width of 400 give 900 + 10 − 400 = 510.
        int right = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
        return Math.max(0, right + getPaddingRight() - getWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        int vertical = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is measured exactly. Any other width is unspecified, so the child
            // takes its natural width and the row can grow past the view.
            int childWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // A standard spec, less the vertical padding, is used when this view's height is exact
            // or the child asks for a fixed height. Otherwise the child measures its natural
            // height.
            int childHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || lp.height >= 0
                    ? getChildMeasureSpec(heightMeasureSpec, vertical, lp.height)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, childHeight);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize caps the summed width under an AT_MOST or EXACTLY spec. Content wider than
        // that is what scrolling reveals.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Only the upper bound needs clamping here, because onScroll never sets a negative offset.
        // This pulls the view back when content shrinks below the current scroll position.
        scrollTo(Math.min(getScrollX(), maxScroll()), 0);
    }

    /**
     * Every touch goes through the gesture detector first, then on to the items as usual, so a
     * drag or tap that starts on an item still scrolls or clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children, and either result counts as handled.
        boolean handled = detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }
}

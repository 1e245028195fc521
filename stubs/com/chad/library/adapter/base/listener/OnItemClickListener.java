// Stand-in for BaseRecyclerViewAdapterHelper 1.9 (not available here): an item touch listener for a
// RecyclerView with a BaseQuickAdapter; a GestureDetector finds the tapped row and, if the tap is on
// a child registered with BaseViewHolder.addOnClickListener, that child. Positions are data indexes
// (header row not counted).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatch(e, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        // Only data rows count; header, footer and loading rows are ignored.
        if (!(holder instanceof BaseViewHolder) || holder.getItemViewType() != 0
                || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (longPress) {
            onItemLongClick(adapter, child, position);
            return;
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = ((BaseViewHolder) holder).getView(id);
            if (view != null && view.isShown() && hit(view, e)) {
                onItemChildClick(adapter, view, position);
                return;
            }
        }
        SimpleOnItemClick(adapter, child, position);
    }

    // Whether the event (in RecyclerView coordinates) falls inside the view.
    private boolean hit(View view, MotionEvent e) {
        int[] rvLoc = new int[2];
        int[] loc = new int[2];
        recyclerView.getLocationInWindow(rvLoc);
        view.getLocationInWindow(loc);
        float x = e.getX() + rvLoc[0] - loc[0];
        float y = e.getY() + rvLoc[1] - loc[1];
        return x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight();
    }
}

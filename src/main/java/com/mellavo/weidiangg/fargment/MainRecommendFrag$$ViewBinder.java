/*
 * Binds MainRecommendFrag's goods list and message badge fields from the inflated source, and
 * routes clicks on the message, search and hot-key views to the fragment's onViewClicked. Each
 * click goes through a DebouncingOnClickListener, so the fragment tells the views apart by the
 * View passed in. unbind clears only the two field references, not the click listeners.
 */
package com.mellavo.weidiangg.fargment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class MainRecommendFrag$$ViewBinder<T extends MainRecommendFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
        //noinspection unchecked,cast,RedundantSuppression
        target.goodsList = (RecyclerView)finder.castView(view, R.id.goods_list, "field 'goodsList'" );
        view = finder.findRequiredView(source, R.id.message_red, "field 'messageRed'");
        //noinspection unchecked,cast,RedundantSuppression
        target.messageRed = (TextView)finder.castView(view, R.id.message_red, "field 'messageRed'" );
        // findRequiredView fails if the id is missing, so the layout must contain all three
        // clickable views, even though only their listeners are kept and no field stores them.
        view = finder.findRequiredView(source, R.id.my_message, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_linear, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hot_key, "method 'onViewClicked'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay on the views and still reference
        // the target.
        target.goodsList = null;
        target.messageRed = null;
    }
}

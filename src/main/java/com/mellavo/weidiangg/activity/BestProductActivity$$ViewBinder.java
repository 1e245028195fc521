/*
 * Binds the views of a BestProductActivity layout to its fields and makes the back view call
 * onViewClicked. bind looks up each required view by id in the source, casts it to the field's
 * type and assigns it. unbind clears only the three view fields; the click listener stays on the
 * back view.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

/**
 * 天天精选
 */
public class BestProductActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.BestProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.category_list, "field 'categoryList'");
        target.categoryList = finder.castView(view, R.id.category_list, "field 'categoryList'");
        view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
        target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first one
        // has been handled, so finish is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the views be collected after unbind; any later use of these
        // fields would hit null.
        target.title = null;
        target.categoryList = null;
        target.goodsList = null;
    }
}

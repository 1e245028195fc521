/*
 * Looks up the required rebate_list view in the given source through ButterKnife's finder and
 * assigns it, cast to RecyclerView, to the fragment's rebateList field; unbind clears that field.
 */
package com.mellavo.weidiangg.fargment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mellavo.weidiangg.R;

public class MainRebateFrag$$ViewBinder<T extends MainRebateFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rebate_list, "field 'rebateList'");
        //noinspection unchecked,cast,RedundantSuppression
        target.rebateList = (RecyclerView)finder.castView(view, R.id.rebate_list, "field 'rebateList'" );
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference on unbind stops the fragment holding a RecyclerView from a view
        // it no longer uses.
        target.rebateList = null;
    }
}

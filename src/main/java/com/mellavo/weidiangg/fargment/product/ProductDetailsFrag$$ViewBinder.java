/*
 * Looks up the required image_list view in the source, casts it into the target's imageList field,
 * and clears that field again on unbind.
 */
package com.mellavo.weidiangg.fargment.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.mellavo.weidiangg.R;

public class ProductDetailsFrag$$ViewBinder<T extends com.mellavo.weidiangg.fargment.product.ProductDetailsFrag>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the finder's error when the view is missing.
    view = finder.findRequiredView(source, R.id.image_list, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.image_list, "field 'imageList'");
  }

  @Override public void unbind(T target) {
    target.imageList = null;
  }
}

/*
 * Binds the views of a ProductInfoFrag layout to the fragment's fields and click handler. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on the target. Three ids (shipping_relative, spec_relative and entry_shop) also get a click
 * listener that forwards to target.onViewClicked, which tells them apart by view id. unbind clears
 * the same seventeen fields so the fragment stops holding views, but it leaves the listeners on
 * the views.
 */
package com.mellavo.weidiangg.fargment.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

public class ProductInfoFrag$$ViewBinder<T extends ProductInfoFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout lacks the id, and the quoted description names the
   * field or method in that error, so a renamed layout id fails here at bind time rather than
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each cast or listener must follow its own
    // findRequiredView before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'productImage'");
    target.productImage = finder.castView(view, R.id.product_image, "field 'productImage'");
    view = finder.findRequiredView(source, R.id.top_relative, "field 'topRelative'");
    target.topRelative = finder.castView(view, R.id.top_relative, "field 'topRelative'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.product_price, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.free_shipping_tag, "field 'freeShippingTag'");
    target.freeShippingTag = finder.castView(view, R.id.free_shipping_tag, "field 'freeShippingTag'");
    view = finder.findRequiredView(source, R.id.product_value, "field 'productValue'");
    target.productValue = finder.castView(view, R.id.product_value, "field 'productValue'");
    view = finder.findRequiredView(source, R.id.browser_num, "field 'browserNum'");
    target.browserNum = finder.castView(view, R.id.browser_num, "field 'browserNum'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'productName'");
    target.productName = finder.castView(view, R.id.product_name, "field 'productName'");
    view = finder.findRequiredView(source, R.id.free_shipping, "field 'freeShipping'");
    target.freeShipping = finder.castView(view, R.id.free_shipping, "field 'freeShipping'");
    // shipping_relative is both a field and a click source, so one lookup serves both: the view is
    // cast into the field and then given a listener.
    view = finder.findRequiredView(source, R.id.shipping_relative, "field 'shippingRelative' and method 'onViewClicked'");
    target.shippingRelative = finder.castView(view, R.id.shipping_relative, "field 'shippingRelative'");
    // ButterKnife's debouncing listener drops clicks that come in right after one it has just
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shipping, "field 'shipping'");
    target.shipping = finder.castView(view, R.id.shipping, "field 'shipping'");
    view = finder.findRequiredView(source, R.id.spec_name, "field 'specName'");
    target.specName = finder.castView(view, R.id.spec_name, "field 'specName'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_browser, "field 'shopBrowser'");
    target.shopBrowser = finder.castView(view, R.id.shop_browser, "field 'shopBrowser'");
    view = finder.findRequiredView(source, R.id.all_count, "field 'allCount'");
    target.allCount = finder.castView(view, R.id.all_count, "field 'allCount'");
    view = finder.findRequiredView(source, R.id.cash_linear, "field 'cashLinear'");
    target.cashLinear = finder.castView(view, R.id.cash_linear, "field 'cashLinear'");
    view = finder.findRequiredView(source, R.id.cash_list, "field 'cashList'");
    target.cashList = finder.castView(view, R.id.cash_list, "field 'cashList'");
    // spec_relative and entry_shop have no fields; they are looked up only to attach listeners,
    // yet the layout must still contain them or bind fails.
    view = finder.findRequiredView(source, R.id.spec_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.entry_shop, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; listeners set in bind stay on the views and still point to the
   * target.
   */
  @Override public void unbind(T target) {
    target.productImage = null;
    target.topRelative = null;
    target.productPrice = null;
    target.freeShippingTag = null;
    target.productValue = null;
    target.browserNum = null;
    target.productName = null;
    target.freeShipping = null;
    target.shippingRelative = null;
    target.shipping = null;
    target.specName = null;
    target.shopLogo = null;
    target.shopName = null;
    target.shopBrowser = null;
    target.allCount = null;
    target.cashLinear = null;
    target.cashList = null;
  }
}

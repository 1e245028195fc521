/*
 * Binds views and click handling for one ShopDetailsActivity instance. bind looks up each required
 * view by id in the source, casts it into the matching field on the target, and for nine ids
 * attaches a click listener that forwards to the target's single onViewClicked handler, which
 * switches on the view id. unbind only clears the fifteen field references; the listeners stay on
 * the views. bind must run after the layout is set, since every lookup needs the view to exist
 * already.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

/**
 * The fields written here are package-private in the activity, so this binder has to stay in the
 * same package as the activity.
 */
public class ShopDetailsActivity$$ViewBinder<T extends com.mellavo.weidiangg.activity.ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder does the lookups in source, which for ButterKnife.bind(this) on an activity is the
   * activity itself; findRequiredView fails with the quoted description when an id is absent, so a
   * layout missing any of these ids stops the screen at bind time.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_pro, "field 'searchPro'");
    // castView casts to the field's declared type; a view of another class under that id fails
    // here with the same description text.
    target.searchPro = finder.castView(view, R.id.search_pro, "field 'searchPro'");
    view = finder.findRequiredView(source, R.id.car_red, "field 'carRed'");
    target.carRed = finder.castView(view, R.id.car_red, "field 'carRed'");
    view = finder.findRequiredView(source, R.id.price_arrow, "field 'priceArrow'");
    target.priceArrow = finder.castView(view, R.id.price_arrow, "field 'priceArrow'");
    view = finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'");
    target.goodsList = finder.castView(view, R.id.goods_list, "field 'goodsList'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.alpha_relative, "field 'alphaRelative'");
    target.alphaRelative = finder.castView(view, R.id.alpha_relative, "field 'alphaRelative'");
    view = finder.findRequiredView(source, R.id.shop_image, "field 'shopImage'");
    target.shopImage = finder.castView(view, R.id.shop_image, "field 'shopImage'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    // The description names both uses because link_shop is a bound field and also a click source;
    // the same view object gets the listener below.
    view = finder.findRequiredView(source, R.id.link_shop, "field 'linkShop' and method 'onViewClicked'");
    target.linkShop = finder.castView(view, R.id.link_shop, "field 'linkShop'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on, and onViewClicked tells the sources apart only by
        // view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_shop, "field 'collectShop' and method 'onViewClicked'");
    target.collectShop = finder.castView(view, R.id.collect_shop, "field 'collectShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_product, "field 'allProduct'");
    target.allProduct = finder.castView(view, R.id.all_product, "field 'allProduct'");
    view = finder.findRequiredView(source, R.id.shop_browser, "field 'shopBrowser'");
    target.shopBrowser = finder.castView(view, R.id.shop_browser, "field 'shopBrowser'");
    view = finder.findRequiredView(source, R.id.collect_num, "field 'collectNum'");
    target.collectNum = finder.castView(view, R.id.collect_num, "field 'collectNum'");
    view = finder.findRequiredView(source, R.id.cash_list, "field 'cashList'");
    target.cashList = finder.castView(view, R.id.cash_list, "field 'cashList'");
    view = finder.findRequiredView(source, R.id.cash_linear, "field 'cashLinear'");
    target.cashLinear = finder.castView(view, R.id.cash_linear, "field 'cashLinear'");
    // From here on the views are bound for clicks only: no field keeps them, but the lookup still
    // fails if the id is missing.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_price_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_sale, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_category_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind are not removed.
   */
  @Override
  public void unbind(T target) {
    target.searchPro = null;
    target.carRed = null;
    target.priceArrow = null;
    target.goodsList = null;
    target.viewPager = null;
    target.alphaRelative = null;
    target.shopImage = null;
    target.shopName = null;
    target.linkShop = null;
    target.collectShop = null;
    target.allProduct = null;
    target.shopBrowser = null;
    target.collectNum = null;
    target.cashList = null;
    target.cashLinear = null;
  }
}

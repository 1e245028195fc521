/*
 * Connects the views in the fragment's layout to its fields and click handler, and later lets go
 * of the fields. bind looks up each required view by id in source through the finder, casts it to
 * the field's type and stores it on target. For each clickable id it installs a
 * DebouncingOnClickListener that forwards the click to target.onViewClicked, which tells the ids
 * apart by view.getId(). unbind clears the twelve view fields but leaves the listeners on the
 * views. bind must run before any code reads those fields.
 */
package com.mellavo.weidiangg.fargment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

/**
 * T may be MainMineFrag or any subclass of it, so the same binding code serves both.
 */
public class MainMineFrag$$ViewBinder<T extends com.mellavo.weidiangg.fargment.MainMineFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. findRequiredView fails at bind time when an id is
    // absent from source, so a layout missing any of these ids stops here instead of leaving a
    // null field.
    View view;
    // The quoted text is used only to describe the binding in the error raised when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.message_white, "field 'messageWhite'");
    target.messageWhite = (TextView) finder.castView(view, R.id.message_white, "field 'messageWhite'");
    view = finder.findRequiredView(source, R.id.user_logo_bg, "field 'userLogoBg'");
    target.userLogoBg = (ImageView) finder.castView(view, R.id.user_logo_bg, "field 'userLogoBg'");
    view = finder.findRequiredView(source, R.id.user_logo, "field 'userLogo'");
    target.userLogo = (ImageView) finder.castView(view, R.id.user_logo, "field 'userLogo'");
    // user_name is both a field and a click target, so one lookup serves both: the view is cast
    // into the field, then given a listener. Its description names both uses.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    // Debouncing drops a click that arrives while an earlier one is still being handled, so a
    // quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id to choose the screen to open.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_product_count, "field 'collectProductCount'");
    target.collectProductCount = (TextView) finder.castView(view, R.id.collect_product_count, "field 'collectProductCount'");
    view = finder.findRequiredView(source, R.id.collect_shop_count, "field 'collectShopCount'");
    target.collectShopCount = (TextView) finder.castView(view, R.id.collect_shop_count, "field 'collectShopCount'");
    view = finder.findRequiredView(source, R.id.user_price, "field 'userPrice'");
    target.userPrice = (TextView) finder.castView(view, R.id.user_price, "field 'userPrice'");
    view = finder.findRequiredView(source, R.id.pay_count, "field 'payCount'");
    target.payCount = (TextView) finder.castView(view, R.id.pay_count, "field 'payCount'");
    view = finder.findRequiredView(source, R.id.send_count, "field 'sendCount'");
    target.sendCount = (TextView) finder.castView(view, R.id.send_count, "field 'sendCount'");
    view = finder.findRequiredView(source, R.id.receive_count, "field 'receiveCount'");
    target.receiveCount = (TextView) finder.castView(view, R.id.receive_count, "field 'receiveCount'");
    view = finder.findRequiredView(source, R.id.cash_count, "field 'cashCount'");
    target.cashCount = (TextView) finder.castView(view, R.id.cash_count, "field 'cashCount'");
    view = finder.findRequiredView(source, R.id.integral_count, "field 'integralCount'");
    target.integralCount = (TextView) finder.castView(view, R.id.integral_count, "field 'integralCount'");
    // From here on, each id is only a click target: nothing is stored on target, and the view is
    // used just to attach the listener.
    view = finder.findRequiredView(source, R.id.my_message, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_center, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_linear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // order_relative and the four status ids after it share onViewClicked, which turns each into
    // an order-list status from -1 to 3.
    view = finder.findRequiredView(source, R.id.order_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_pay_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_send_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_receive_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cash_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.integral_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id and the ones after it open web pages in onViewClicked without a login check.
    view = finder.findRequiredView(source, R.id.about_us_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.operation_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.product_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.server_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forbid_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target method, so adding a clickable id means adding a
        // case to onViewClicked's switch as well as a lookup here.
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets to null each field that bind filled, so the fragment holds no view references. The
   * listeners attached in bind stay on the views, and no field exists for the click-only ids.
   */
  @Override
  public void unbind(T target) {
    target.messageWhite = null;
    target.userLogoBg = null;
    target.userLogo = null;
    target.userName = null;
    target.collectProductCount = null;
    target.collectShopCount = null;
    target.userPrice = null;
    target.payCount = null;
    target.sendCount = null;
    target.receiveCount = null;
    target.cashCount = null;
    target.integralCount = null;
  }
}

/*
 * Binds user orders to rows showing the shop name, status text, up to two action buttons and a
 * price summary, with the order's products in a nested read-only list. The status text and button
 * labels come from maps in MineApplication keyed by order status.
 */
package com.mellavo.weidiangg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.application.MineApplication;
import com.mellavo.weidiangg.entry.UserOrder;
import com.pelvano.ymhttp.views.MyListView;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<UserOrder> {

    public OrderAdapter(List<UserOrder> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserOrder userOrder) {
        ImageView shopImage = baseViewHolder.getView(R.id.shop_image);
        TextView shopName = baseViewHolder.getView(R.id.shop_name);
        MyListView proList = baseViewHolder.getView(R.id.pro_list);

        // The shop image is hidden, and an arrow drawable is placed to the right of the shop name.
        shopImage.setVisibility(View.GONE);
        shopName.setText(userOrder.getShopName());
        shopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);

        // Each button appears only when its map label for the status is non-empty, and its clicks
        // go to BaseQuickAdapter's child click listener. The total is money + postPay - cardMoney:
        // 100, 10 and 20 give 90.00 with a discount part of 20.00. When cardMoney is 0 the format
        // has two placeholders and the third argument is ignored.
        baseViewHolder.setText(R.id.order_status, MineApplication.statusMap.get(userOrder.getOrderStatus()))
                .setVisible(R.id.back_btn, !MineApplication.backMap.get(userOrder.getOrderStatus()).isEmpty())
                .setText(R.id.back_btn, MineApplication.backMap.get(userOrder.getOrderStatus()))
                .setVisible(R.id.red_btn, !MineApplication.redMap.get(userOrder.getOrderStatus()).isEmpty())
                .setText(R.id.red_btn, MineApplication.redMap.get(userOrder.getOrderStatus()))
                .setText(R.id.order_text, String.format("合计￥%.2f（运费￥%.2f" + (userOrder.getCardMoney() == 0 ? "）" : "，优惠-￥%.2f）")
                        , userOrder.getMoney() + userOrder.getPostPay() - userOrder.getCardMoney(), userOrder.getPostPay(), userOrder.getCardMoney()))
                .addOnClickListener(R.id.back_btn)
                .addOnClickListener(R.id.red_btn);

        // The nested adapter has editing off and a null callback, so its rows hide the select
        // control and attach no click handlers; that is why it needs no ProCarDb.
        ProCarItemAdapter adapter = new ProCarItemAdapter(mContext);
        adapter.setChanger(false);
        adapter.setCallBack(null);
        adapter.setListData(userOrder.getProCars());
        proList.setAdapter(adapter);
    }
}

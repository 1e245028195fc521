/*
 * Binds each Product to an item_product row: a square image half the width held in BaseActivity.W,
 * loaded through Glide, plus the name, the price and a struck-through value. getBackMoney picks
 * which of two views shows. Zero shows the struck value and hides the back-money label; any other
 * amount hides the value and shows the label instead.
 */
package com.mellavo.weidiangg.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.Product;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<Product> {

    public ProductAdapter(List<Product> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Product item) {
        ImageView itemImage = holder.getView(R.id.product_image);
        TextView itemValue = holder.getView(R.id.product_value);
        TextView itemBackMoney = holder.getView(R.id.back_money);

        ViewGroup.LayoutParams para;
        para = itemImage.getLayoutParams();

        // Both sides come from the same W, so the image is always square; with W = 1080 it is 540
        // by 540.
        para.height = BaseActivity.W / 2;
        para.width = BaseActivity.W / 2;
        itemImage.setLayoutParams(para);

        // The "YM0000" token in the image URL is swapped for "430X430" before loading, and
        // centerCrop fills the square without stretching.
        Glide.with(mContext)
                .load(item.getProduct().getImage().replace("YM0000", "430X430"))
                .centerCrop()
                .into(itemImage);
        holder.setText(R.id.product_name, item.getProduct().getName())
                .setText(R.id.product_price, String.format("￥%.2f", item.getProduct().getPrice()))
                .setVisible(R.id.product_value, item.getBackMoney() == 0)
                .setVisible(R.id.back_money, item.getBackMoney() != 0);
        // OR-ing the strike flag onto the existing flags keeps the paint's other flags while
        // adding the line.
        itemValue.getPaint().setFlags(itemValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemValue.setText(String.format("￥%.2f", item.getProduct().getValue()));

        // The label text is only written when it will be visible; on a recycled row with zero back
        // money the old text stays but is hidden. The one-decimal format turns 2.46 into 2.5.
        if (item.getBackMoney() != 0) {
            itemBackMoney.setText(String.format("返现%.1f", item.getBackMoney()));
        }
    }
}

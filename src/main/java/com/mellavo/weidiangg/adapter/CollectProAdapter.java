/*
 * Binds each saved product to the item_product row. It shows a half-screen-wide square image
 * loaded with Glide, the name, the price and a struck-through original price formatted to two
 * decimals. The original price is always shown, even when it is zero. No click listeners are
 * registered here.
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
import com.mellavo.weidiangg.entry.CollectGoods;

import java.util.List;

/**
 * 功能：收藏商品列表adapter
 */
public class CollectProAdapter extends BaseQuickAdapter<CollectGoods>{

    public CollectProAdapter(List<CollectGoods> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectGoods collectGoods) {
        ImageView productImage = baseViewHolder.getView(R.id.product_image);
        TextView productValue = baseViewHolder.getView(R.id.product_value);

        ViewGroup.LayoutParams para = productImage.getLayoutParams();
        // A square half the screen width, for example 540 px when W=1080, so two cells fill one
        // row.
        para.height = BaseActivity.W / 2;
        para.width = BaseActivity.W / 2;
        productImage.setLayoutParams(para);

        // The image address has its "YM0000" segment replaced with "430X430" before loading, the
        // same way as in the trending-products list.
        Glide.with(mContext).load(collectGoods.getProduct().getImage().replace("YM0000", "430X430")).centerCrop().into(productImage);

        // Both prices use two decimals. A price of 9 shows as "￥9.00", and a value of 0 still
        // shows, as "￥0.00".
        baseViewHolder.setText(R.id.product_name, collectGoods.getProduct().getName())
                .setText(R.id.product_price, String.format("￥%.2f", collectGoods.getProduct().getPrice()))
                .setVisible(R.id.product_value, true);
        // Adds strike-through, keeping the paint's other flags.
        productValue.getPaint().setFlags(productValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        productValue.setText(String.format("￥%.2f", collectGoods.getProduct().getValue()));
    }
}

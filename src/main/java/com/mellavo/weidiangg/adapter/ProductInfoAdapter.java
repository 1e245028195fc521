/*
 * Binds ProductInfo items to the same item_product layout used for products: a half-width square
 * image, the name, the price and a struck-through value. The hasSale flag, fixed when the adapter
 * is built, decides for every row whether the sale-count line shows. The value view is always
 * forced visible here.
 */
package com.mellavo.weidiangg.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.ProductInfo;

import java.util.List;

public class ProductInfoAdapter extends BaseQuickAdapter<ProductInfo> {

    /**
     * Set once in the constructor and applied to all rows alike.
     */
    private boolean hasSale;

    public ProductInfoAdapter(List<ProductInfo> data, boolean hasSale) {
        super(R.layout.item_product, data);
        this.hasSale = hasSale;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductInfo item) {
        ImageView itemImage = holder.getView(R.id.product_image);
        TextView itemValue = holder.getView(R.id.product_value);


        ViewGroup.LayoutParams para;
        para = itemImage.getLayoutParams();

        para.height = BaseActivity.W / 2;
        para.width = BaseActivity.W / 2;
        itemImage.setLayoutParams(para);

        Glide.with(mContext)
                .load(item.getImage().replace("YM0000", "430X430"))
                .centerCrop()
                .into(itemImage);
        // The sale count text is set even when hasSale is false; it is simply not shown.
        holder.setText(R.id.product_name, item.getName())
                .setText(R.id.product_price, String.format("￥%.2f", item.getPrice()))
                .setVisible(R.id.sale_count,hasSale)
                .setText(R.id.sale_count,"销量："+item.getSaleCount());
        itemValue.getPaint().setFlags(itemValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemValue.setText(String.format("￥%.2f", item.getValue()));
        // Set explicitly so this list does not depend on the layout's default visibility for
        // product_value, which ProductAdapter toggles.
        itemValue.setVisibility(View.VISIBLE);
    }
}

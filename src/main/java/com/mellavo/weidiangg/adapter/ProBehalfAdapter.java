/*
 * Binds products to grid cells with a square image half of BaseActivity.W wide, the name, current
 * price, struck-through original value, sale count and an origin badge. The badge shows a country
 * name and flag only when an origin is set and country data is present.
 */
package com.mellavo.weidiangg.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.ProductInfo;

import java.util.List;

public class ProBehalfAdapter extends BaseQuickAdapter<ProductInfo> {

    public ProBehalfAdapter(List<ProductInfo> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductInfo productInfo) {
        ImageView productImage = baseViewHolder.getView(R.id.product_image);
        TextView originPrice = baseViewHolder.getView(R.id.product_value);
        LinearLayout originLayout = baseViewHolder.getView(R.id.origin_layout);
        TextView produceOrigin = baseViewHolder.getView(R.id.produce_origin);
        ImageView produceImage = baseViewHolder.getView(R.id.produce_origin_image);

        ViewGroup.LayoutParams para = productImage.getLayoutParams();
        // This is integer division, so a W of 1081 gives 540 for both sides.
        para.height = BaseActivity.W / 2;
        para.width = BaseActivity.W / 2;
        productImage.setLayoutParams(para);

        // The "YM0000" token in the image URL is replaced with "430X430" before loading.
        Glide.with(mContext).load(productInfo.getImage().replace("YM0000","430X430")).centerCrop().into(productImage);

        // The sale count text is set even when hidden; it shows only for counts above zero.
        baseViewHolder.setText(R.id.product_name, productInfo.getName())
                .setText(R.id.product_price, String.format("￥%.2f", productInfo.getPrice()))
                .setVisible(R.id.sale_count, productInfo.getSaleCount() > 0)
                .setText(R.id.sale_count, "销量  " + productInfo.getSaleCount());

        // OR-ing in the strike-through flag keeps the paint's existing flags.
        originPrice.getPaint().setFlags(originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originPrice.setText(String.format("￥%.2f", productInfo.getValue()));

        // An empty origin or "0" hides the badge. INVISIBLE rather than GONE keeps its space, so
        // cells stay aligned.
        if (productInfo.getOrigin().isEmpty() || TextUtils.equals(productInfo.getOrigin(), "0")){
            originLayout.setVisibility(View.INVISIBLE);
        }else {
            // With an origin set but no country object, the badge is hidden too, since both the
            // name and the image come from the country.
            if (productInfo.getCountry() != null){
                originLayout.setVisibility(View.VISIBLE);
                produceOrigin.setText(productInfo.getCountry().getName());
                Glide.with(mContext).load(productInfo.getCountry().getImage()).centerCrop().into(produceImage);
            }else {
                originLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}

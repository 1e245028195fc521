/*
 * Shows ProductInfo items from BaseListAdapter as square images a third of BaseActivity.W wide,
 * each with its price. Rows are inflated once and reused through the recycled view, and each item
 * comes from the base class's getItem.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.pelvano.ymhttp.utils.ViewHolder;

public class ShopProBehalfAdapter extends BaseListAdapter<ProductInfo> {

    private Context context;

    public ShopProBehalfAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shop_pro_cell, null);
        }

        ImageView image = ViewHolder.get(view, R.id.pro_image);
        TextView price = ViewHolder.get(view, R.id.pro_price);

        ViewGroup.LayoutParams para;
        para = image.getLayoutParams();

        para.height = BaseActivity.W / 3;
        para.width = BaseActivity.W / 3;
        image.setLayoutParams(para);

        ProductInfo productInfo = getItem(i);

        // The "YM0000" token in the image URL is replaced with "240X240" here, not the "430X430"
        // used in the product rows.
        Glide.with(context)
                .load(productInfo.getImage().replace("YM0000", "240X240"))
                .centerCrop()
                .into(image);
        // The price is joined as it is, without the two-decimal format the product adapters use.
        price.setText("￥" + productInfo.getPrice());
        return view;
    }
}

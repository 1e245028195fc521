/*
 * Binds each trending product to the item_best_product row. It sizes the image and badges against
 * the screen width, shows the price and a struck-through original price, and marks products that
 * are already saved in CollectGoodsDb. The location text and badges are rebuilt on every bind from
 * the product's attribute, origin, cityId and grade, and cityDb turns a cityId into a name. Taps
 * on like_linear go to the adapter's child click listener.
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
import com.mellavo.weidiangg.db.CityDb;
import com.mellavo.weidiangg.db.CollectGoodsDb;
import com.mellavo.weidiangg.entry.Product;

import java.util.List;

/**
 * 功能：爆款商品adapter
 */
public class BestProAdapter extends BaseQuickAdapter<Product> {
    private CollectGoodsDb collectGoodsDb;
    private CityDb cityDb;

    public BestProAdapter(List<Product> data, CityDb cityDb, CollectGoodsDb collectGoodsDb) {
        super(R.layout.item_best_product, data);

        this.cityDb = cityDb;
        this.collectGoodsDb = collectGoodsDb;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Product product) {
        ImageView proImage = baseViewHolder.getView(R.id.pro_image);
        TextView proValue = baseViewHolder.getView(R.id.pro_value);
        ImageView factory = baseViewHolder.getView(R.id.shop_icon_factory);
        ImageView chengxin = baseViewHolder.getView(R.id.shop_icon_chengxin);
        ImageView huangguan = baseViewHolder.getView(R.id.shop_icon_huangguan);
        TextView proCity = baseViewHolder.getView(R.id.pro_city);
        ImageView proLike = baseViewHolder.getView(R.id.pro_like);

        ViewGroup.LayoutParams para = proImage.getLayoutParams();
        // Scales a 240-pixel square from the 1080-wide design, giving 160 px at W=720.
        para.height = (int) (BaseActivity.W * 240f / 1080f);
        para.width = (int) (BaseActivity.W * 240f / 1080f);
        proImage.setLayoutParams(para);

        ViewGroup.LayoutParams paraIcon = factory.getLayoutParams();
        // The three badges share one LayoutParams of 132x50 design pixels, which comes to 88x33 at
        // W=720.
        paraIcon.width = (int) (132f * BaseActivity.W / 1080f);
        paraIcon.height = (int) (50f * BaseActivity.W / 1080f);
        factory.setLayoutParams(paraIcon);
        chengxin.setLayoutParams(paraIcon);
        huangguan.setLayoutParams(paraIcon);

        Glide.with(mContext).load(product.getProduct().getImage().replace("YM0000", "430X430")).centerCrop().into(proImage);

        // The original-price block shows only for a value above 0, and the free-postage tag only
        // for postFree above 0. The price is formatted to two decimals, so 12.5 shows as "￥12.50".
        baseViewHolder.setText(R.id.pro_name, product.getProduct().getName())
                .setVisible(R.id.pro_value_layout, product.getProduct().getValue() > 0)
                .setText(R.id.pro_price, String.format("￥%.2f", product.getProduct().getPrice()))
                .setVisible(R.id.pro_exemption, product.getProduct().getPostFree() > 0)
                .addOnClickListener(R.id.like_linear);
        // Strikes through the original price, keeping the paint's other flags.
        proValue.getPaint().setFlags(proValue.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        proValue.setText(String.format("￥%.2f", product.getProduct().getValue()));
        // The like icon is selected when the saved-goods store has a record for this productId.
        proLike.setSelected(!collectGoodsDb.noData(product.getProductId()));

        // 企业图标
        chengxin.setVisibility(View.GONE);
        // Resets all three badges and the location text, because rows are recycled and the
        // branches below only turn things on.
        huangguan.setVisibility(View.GONE);
        factory.setVisibility(View.GONE);
        proCity.setText("");
        // Attribute 2 shows the origin country name unless the origin is "0". In this branch the
        // factory badge stays hidden.
        if (product.getProduct().getAttribute() == 2) {
            if (!product.getProduct().getOrigin().equals("0")) {
                proCity.setText(product.getProduct().getCountry().getName());
            }
        } else {
            // For any other attribute, a nonzero cityId is looked up in cityDb. The factory badge
            // appears only for attribute 1.
            if (product.getProduct().getCityId() != 0)
                proCity.setText(cityDb.getCityName(product.getProduct().getCityId()));
            if (product.getProduct().getAttribute() == 1)
                factory.setVisibility(View.VISIBLE);
            else factory.setVisibility(View.GONE);
        }
        // Grade 2 shows the chengxin badge, and grade 3 shows it together with the crown. Any
        // other grade leaves both hidden from the reset above.
        if (product.getProduct().getGrade() == 2) {
            chengxin.setVisibility(View.VISIBLE);
        } else if (product.getProduct().getGrade() == 3){
            chengxin.setVisibility(View.VISIBLE);
            huangguan.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Binds each collected shop to an item_shopinfo row, loading the shop logo through Glide and
 * setting the name and WeChat ID text. Which badge icons appear depends only on the shop's grade,
 * while the best-shop and like views are always hidden.
 */
package com.mellavo.weidiangg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.CollectShop;

import java.util.List;

public class CollectShopAdapter extends BaseQuickAdapter<CollectShop> {

    public CollectShopAdapter(List<CollectShop> data) {
        super(R.layout.item_shopinfo, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectShop collectShop) {
        ImageView logoImage = baseViewHolder.getView(R.id.shop_item_logo);
        ImageView bestShop = baseViewHolder.getView(R.id.best_shop);
        TextView shopLike = baseViewHolder.getView(R.id.shop_item_like);

        // Both indicator views use INVISIBLE, so they keep their space in the layout.
        bestShop.setVisibility(View.INVISIBLE);

        Glide.with(mContext).load(collectShop.getShop().getImage()).centerCrop().into(logoImage);

        shopLike.setVisibility(View.INVISIBLE);

        // Badges by grade: shop_icon_dan always shows, shi shows for grade above 0, cheng above 1,
        // and xian, zheng and huang only at 3. For example, grade 2 shows dan, shi and cheng.
        baseViewHolder.setText(R.id.shop_item_name,collectShop.getShop().getName())
                .setText(R.id.shop_weixin,"微信号："+collectShop.getShop().getWeixin())
                .setVisible(R.id.linearLayout1,true)
                .setVisible(R.id.shop_icon_xian,collectShop.getShop().getGrade() == 3)
                .setVisible(R.id.shop_icon_dan,true)
                .setVisible(R.id.shop_icon_shi,collectShop.getShop().getGrade() > 0)
                .setVisible(R.id.shop_icon_zheng,collectShop.getShop().getGrade() == 3)
                .setVisible(R.id.shop_icon_cheng,collectShop.getShop().getGrade() > 1)
                .setVisible(R.id.shop_icon_huang,collectShop.getShop().getGrade() == 3);
    }

}

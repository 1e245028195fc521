/*
 * Binds ShopInfo entries to shop rows with a logo, a favourite button whose state comes from
 * CollectShopDb, and badges chosen by getGrade and getIsspread. Taps on the favourite button and
 * on the row layout reach the adapter's child-click handling through addOnClickListener.
 */
package com.mellavo.weidiangg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.ShopInfo;

import java.util.List;

public class ShopInfoAdapter extends BaseQuickAdapter<ShopInfo> {

    private CollectShopDb collectShopDb;

    public ShopInfoAdapter(List<ShopInfo> data, CollectShopDb collectShopDb) {
        super(R.layout.item_shopinfo, data);
        this.collectShopDb = collectShopDb;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopInfo item) {
        ImageView itemImage = holder.getView(R.id.shop_item_logo);
        ImageView bestShop = holder.getView(R.id.best_shop);
        TextView like = holder.getView(R.id.shop_item_like);

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .into(itemImage);

        // The best_shop badge is hidden on every row but still takes space, since INVISIBLE views
        // stay in the layout.
        bestShop.setVisibility(View.INVISIBLE);

        // The shop counts as saved when noData returns false; the database is asked twice per row,
        // once for the selected state and once for the label.
        like.setSelected(!collectShopDb.noData(item.getId()));
        like.setText(!collectShopDb.noData(item.getId()) ? "已收藏" : "收藏");

        // A grade above 1 shows linearLayout2 and the chengxin icon, and only grade 3 adds the
        // huangguan icon. getIntroduce must not be null, since isEmpty is called on it directly.
        holder.setText(R.id.shop_item_name, item.getName())
                .setText(R.id.shop_weixin, "微信号：" + item.getWeixin())
                .setVisible(R.id.linearLayout2, item.getGrade() > 1)
                .setVisible(R.id.shop_icon_chengxin, item.getGrade() > 1)
                .setVisible(R.id.shop_icon_huangguan, item.getGrade() == 3)
                .setVisible(R.id.shop_icon_factory, item.getIsspread() == 1)
                .setVisible(R.id.shop_intro, !item.getIntroduce().isEmpty())
                .setText(R.id.shop_intro, item.getIntroduce())
                .addOnClickListener(R.id.shop_item_like)
                .addOnClickListener(R.id.rLayout);
    }
}

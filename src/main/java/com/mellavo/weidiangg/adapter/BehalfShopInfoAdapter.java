/*
 * Binds each shop to the item_shopinfo row. It shows the logo, name, WeChat ID, grade and
 * promotion badges, the intro, the saved state read from CollectShopDb, and an origin country when
 * one applies. Each shop's products go into a nested grid backed by a new ShopProBehalfAdapter,
 * and tapping a product opens ProductDetailsActivity with its id. Taps on the save button and on
 * rLayout are left to the adapter's child click listener.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.Shop;
import com.pelvano.ymhttp.views.MyGridView;

import java.util.List;

/**
 * 功能：代运营店铺详情adapter
 */
public class BehalfShopInfoAdapter extends BaseQuickAdapter<Shop> {
    /**
     * Local store of saved shops. noData(shopId) returning true means the shop is not saved.
     */
    private CollectShopDb collectShopDb;

    public BehalfShopInfoAdapter(List<Shop> data, CollectShopDb collectShopDb) {
        super(R.layout.item_shopinfo, data);
        this.collectShopDb = collectShopDb;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Shop item) {
        ImageView logo = baseViewHolder.getView(R.id.shop_item_logo);
        LinearLayout originLayout = baseViewHolder.getView(R.id.origin_layout);
        TextView produceOrigin = baseViewHolder.getView(R.id.produce_origin);
        ImageView originImage = baseViewHolder.getView(R.id.produce_origin_image);
        TextView shopItemLike = baseViewHolder.getView(R.id.shop_item_like);
        MyGridView productList = baseViewHolder.getView(R.id.product_list);
        ImageView bestShop = baseViewHolder.getView(R.id.best_shop);

        Glide.with(mContext).load(item.getShop().getImage()).centerCrop().into(logo);
        // The top-shop badge is always hidden in this row.
        bestShop.setVisibility(View.INVISIBLE);

        // A grade above 1 shows linearLayout2 and the chengxin badge, and only grade 3 adds the
        // crown. For example, grade 2 shows the chengxin badge without the crown. The factory
        // badge depends only on isspread being 1.
        baseViewHolder.setText(R.id.shop_item_name, item.getShop().getName())
                .setText(R.id.shop_weixin, "微信号："+item.getShop().getWeixin())
                .setVisible(R.id.linearLayout2, item.getShop().getGrade() > 1)
                .setVisible(R.id.shop_icon_chengxin, (item.getShop().getGrade() > 1))
                .setVisible(R.id.shop_icon_huangguan, (item.getShop().getGrade() == 3))
                .setVisible(R.id.shop_icon_factory, (item.getShop().getIsspread() == 1))
                .setVisible(R.id.link, true)
                .setVisible(R.id.shop_intro, !item.getShop().getIntroduce().isEmpty())
                .setText(R.id.shop_intro, item.getShop().getIntroduce())
                .addOnClickListener(R.id.shop_item_like)
                .addOnClickListener(R.id.rLayout);
        // Reads the store twice, once for the selected state and once for the label. A saved shop
        // shows "已收藏" and an unsaved one shows "收藏".
        shopItemLike.setSelected(!collectShopDb.noData(item.getShopId()));
        shopItemLike.setText(!collectShopDb.noData(item.getShopId()) ? "已收藏" : "收藏");
        // Both an empty origin and "0" mean there is no origin. INVISIBLE rather than GONE keeps
        // the row layout the same height.
        if (item.getOrigin().isEmpty() || TextUtils.equals(item.getOrigin(), "0"))
            originLayout.setVisibility(View.INVISIBLE);
        else {
            // An origin without country data also hides the block, so the name and flag are only
            // set when both are present.
            if (item.getCountry() != null) {
                originLayout.setVisibility(View.VISIBLE);
                produceOrigin.setText(item.getCountry().getName());
                Glide.with(mContext).load(item.getCountry().getImage()).centerCrop().into(originImage);
            } else {
                originLayout.setVisibility(View.INVISIBLE);
            }

        }
        // The grid is shown only for a non-empty product list. An empty list collapses it with
        // GONE.
        if (item.getProductList().size() > 0) {
            productList.setVisibility(View.VISIBLE);
            productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener holds on to the final item for this bind, so the grid position
                    // maps straight into that shop's own product list.
                    ProductInfo productInfo = item.getProductList().get(position);
                    Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("productId", productInfo.getId());
                    mContext.startActivity(intent);
                }
            });
            // A new inner adapter is made on each bind and given the shop's product list after it
            // is attached to the grid.
            ShopProBehalfAdapter adapter = new ShopProBehalfAdapter(mContext);
            productList.setAdapter(adapter);

            adapter.setListData(item.getProductList());
        } else {
            productList.setVisibility(View.GONE);
        }
    }
}

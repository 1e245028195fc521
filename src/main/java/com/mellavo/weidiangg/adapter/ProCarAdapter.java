/*
 * Builds the cart grouped by shop. Each item is a shop id, its ProCar rows are read from ProCarDb
 * at bind time, and a nested ProCarItemAdapter shows them. The edit flag and price callback set
 * here reach every nested list on the next bind.
 */
package com.mellavo.weidiangg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.entry.ProCar;
import com.pelvano.ymhttp.views.MyListView;

import java.util.List;

public class ProCarAdapter extends BaseQuickAdapter<Long> {

    /**
     * Cart storage, queried on each bind and handed to the nested lists for their updates.
     */
    private ProCarDb proCarDb;
    private boolean isChanger;
    private CallBack callBack;

    public ProCarAdapter(List<Long> data,ProCarDb proCarDb) {
        super(R.layout.item_pro_car, data);
        this.proCarDb = proCarDb;
    }

    public void setChanger(boolean changer) {
        isChanger = changer;
        // Redraws so each nested list is rebuilt with the new edit flag.
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder,final Long shopId) {
        ImageView shopImage = baseViewHolder.getView(R.id.shop_image);
        TextView postPay = baseViewHolder.getView(R.id.post_pay);
        MyListView proList = baseViewHolder.getView(R.id.pro_list);

        ViewGroup.LayoutParams para = shopImage.getLayoutParams();
        para.height = (int) (BaseActivity.W * 50F / 1080F);
        para.width = (int) (BaseActivity.W * 50F / 1080F);
        shopImage.setLayoutParams(para);

        // The first row supplies the shop image and name, so each shop id here needs at least one
        // cart row.
        final List<ProCar> proCars = proCarDb.getProCarByShopId(shopId);

        Glide.with(mContext).load(proCars.get(0).getShopImage().replace("YM0000","240X240")).centerCrop().into(shopImage);
        postPay.setText("配送费：包邮");
        // Shipping shows the smallest nonzero postPay among rows without free shipping, or the
        // free-shipping label if there is none. Zero doubles as "unset", so a postPay of 0 never
        // wins: non-free rows with 8, 5 and 12 give 5.0.
        double pay = 0D;
        for (ProCar proCar : proCars){
            if (proCar.getPostFree() == 0){
                if (pay == 0D){
                    pay = proCar.getPostPay();
                }else {
                    if (pay > proCar.getPostPay()){
                        pay = proCar.getPostPay();
                    }
                }

            }
        }
        if (pay != 0D)
            postPay.setText("配送费：" + pay +"元");

        baseViewHolder.setText(R.id.shop_name,proCars.get(0).getShopName())
                .addOnClickListener(R.id.shop_relative);

        ProCarItemAdapter adapter = new ProCarItemAdapter(mContext);
        adapter.setChanger(isChanger);
        adapter.setCallBack(callBack);
        adapter.setProCarDb(proCarDb);
        adapter.setListData(proCars);
        proList.setAdapter(adapter);
    }
    /**
     * Lets nested rows ask the owner to recompute totals after a selection or quantity change.
     */
    public interface CallBack{
        void updatePrice();
    }
}

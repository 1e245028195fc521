/*
 * Renders one shop's cart rows in a plain list: product image, spec, a price with sized digits, a
 * struck-through original value and the buy count. A non-null CallBack turns on the select toggle
 * and the minus and plus buttons. These write changes to ProCarDb, redraw the list and ask the
 * callback to recompute prices. With a null callback the rows are read-only and ProCarDb is never
 * touched. The edit flag swaps the product name for the count controls.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.entry.ProCar;
import com.pelvano.ymhttp.utils.ViewHolder;

public class ProCarItemAdapter extends BaseListAdapter<ProCar> {
    /**
     * Used for inflating rows, looking up resources and loading images with Glide.
     */
    private Context context;

    public ProCarItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Also acts as the switch for interactive mode: null means no select control and no handlers.
     */
    private ProCarAdapter.CallBack callBack;
    private boolean isChanger;//true:编辑状态，false：非编辑状态
    private ProCarDb proCarDb;

    public void setChanger(boolean changer) {
        isChanger = changer;
        notifyDataSetChanged();
    }

    public void setCallBack(ProCarAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    public void setProCarDb(ProCarDb proCarDb) {
        this.proCarDb = proCarDb;
    }

    /**
     * Affects only the colour of the spec text.
     */
    private boolean isOrder;

    public void setOrder(boolean order) {
        isOrder = order;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated, without a parent, only when no recycled view is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_car_item, null);
        }
        final ImageView selectImage = ViewHolder.get(convertView, R.id.select_image);
        ImageView proImage = ViewHolder.get(convertView, R.id.pro_image);
        TextView proName = ViewHolder.get(convertView, R.id.pro_name);
        RelativeLayout countRelative = ViewHolder.get(convertView, R.id.count_relative);
        TextView proSpecValue = ViewHolder.get(convertView, R.id.pro_spec_value);
        TextView buyCount = ViewHolder.get(convertView, R.id.buy_count);
        TextView proPrice = ViewHolder.get(convertView, R.id.pro_price);
        TextView proValue = ViewHolder.get(convertView, R.id.pro_value);
        final TextView carCount = ViewHolder.get(convertView, R.id.car_count);
        ImageView carJian = ViewHolder.get(convertView, R.id.car_jian);
        ImageView carJia = ViewHolder.get(convertView, R.id.car_jia);

        final ProCar proCar = getItem(position);

        ViewGroup.LayoutParams para = proImage.getLayoutParams();
        para.height = (int) (BaseActivity.W * 240F / 1080F);
        para.width = (int) (BaseActivity.W * 240F / 1080F);
        proImage.setLayoutParams(para);

        Glide.with(context).load(proCar.getImage().replace("YM0000","430X430")).centerCrop().into(proImage);

        // The isDelete flag drives the checked look of the select control.
        selectImage.setSelected(proCar.isDelete());

        // An empty spec hides the view with GONE, so it takes no space.
        proSpecValue.setVisibility(proCar.getSpecVal().equals("") ? View.GONE : View.VISIBLE);
        proSpecValue.setText(proCar.getSpecVal());
        // Spec text is black_9 in order mode or read-only mode, and yellow_f49 in an interactive
        // cart.
        proSpecValue.setTextColor(isOrder ? context.getResources().getColor(R.color.black_9) : callBack == null ? context.getResources().getColor(R.color.black_9):context.getResources().getColor(R.color.yellow_f49));

        // Span sizes are in pixels. For "￥12.50" the dot is at index 3 and the length is 6, so the
        // sign gets 40, "12" gets 60, the dot 30 and "50" 50.
        String price = String.format("￥%.2f",proCar.getPrice());
        try {
            int index = price.indexOf(".");
            int size = price.length();
            Spannable span = new SpannableString(price);
            span.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(60), 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(30), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(50), index + 1, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            proPrice.setText(span);
        }catch (Exception e){
            proPrice.setText(price);
        }

        // The view is reset first because a recycled row may have shown it before; it is shown
        // only for a positive value.
        proValue.setVisibility(View.GONE);
        if (proCar.getValue() > 0D){
            proValue.setVisibility(View.VISIBLE);
            // setFlags replaces the paint flags with strike-through alone.
            proValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            proValue.setText(String.format("￥%.2f",proCar.getValue()));
        }

        proName.setText(proCar.getName());

        buyCount.setText("X " + proCar.getBuyNum());
        proName.setVisibility(isChanger ? View.GONE : View.VISIBLE);
        countRelative.setVisibility(isChanger ? View.VISIBLE : View.GONE);

        carCount.setText(proCar.getBuyNum()+ "");

        // A hidden selector and no handlers make the row read-only.
        if (callBack == null){
            selectImage.setVisibility(View.GONE);
        }else {
            selectImage.setVisibility(View.VISIBLE);
            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the flipped flag for this row to ProCarDb, then redraws and lets the
                    // owner update totals.
                    if (proCar.isDelete()){
                        proCarDb.updateProCar(proCar.getId(), false);
                    }else{
                        proCarDb.updateProCar(proCar.getId(), true);
                    }

                    notifyDataSetChanged();
                    callBack.updatePrice();
                }
            });

            carJian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int buyNum = proCar.getBuyNum();
                    // The quantity never drops below 1 here, and a decrease also marks the row
                    // selected.
                    if (buyNum > 1) {
                        proCarDb.updateBuyNum(proCar.getId(), buyNum - 1);

                        if (!proCar.isDelete())
                            proCarDb.updateProCar(proCar.getId(), true);

                        notifyDataSetChanged();
                        callBack.updatePrice();
                    }
                }
            });


            carJia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cap is count when goodsId is 0 and goodsCount otherwise. For example,
                    // goodsId 0, count 3 and buyNum 3 leave the quantity unchanged.
                    int maxNum = proCar.getGoodsId() == 0L ? proCar.getCount():proCar.getGoodsCount();
                    int buyNum = proCar.getBuyNum();
                    if (buyNum < maxNum) {
                        proCarDb.updateBuyNum(proCar.getId(), buyNum + 1);

                        if (!proCar.isDelete())
                            proCarDb.updateProCar(proCar.getId(), true);

                        notifyDataSetChanged();
                        callBack.updatePrice();
                    }
                }
            });
        }

        return convertView;
    }
}

/*
 * Shows a full-screen result popup for a shake win, with the product image, the name, a price
 * drawn at mixed text sizes, a crossed-out value and a message about the cash won. Building the
 * popup also adds the won amount to the current user's balance in UserDb, so each construction
 * credits the user once, whatever button is pressed later. The close and share buttons call the
 * matching CallBack method. The look button opens ProductDetailsActivity for the product and then
 * calls close, and every button dismisses the popup afterwards.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.WaggleCash;

import java.util.Locale;

public class WaggleResultPW extends BasePopupWindow {

    public WaggleResultPW(final Activity context, View v, final WaggleCash waggleCash, UserDb userDb,
                          final CallBack callBack) {
        super(context);
        View view = View.inflate(context, R.layout.pws_waggle_result, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
        this.update();

        backgroundAlpha(0.5f);

        view.findViewById(R.id.waggle_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBack.close();
                        dismiss();
                    }
                });
        view.findViewById(R.id.waggle_share)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBack.share();
                        dismiss();
                    }
                });
        view.findViewById(R.id.waggle_look)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the product id as the "productId" extra and then reports close,
                        // so the caller sees the look button as a close.
                        Intent intent = new Intent(context, ProductDetailsActivity.class);
                        intent.putExtra("productId", waggleCash.getProductId());
                        context.startActivity(intent);
                        callBack.close();
                        dismiss();
                    }
                });

        ImageView proImage = view.findViewById(R.id.pro_image);
        TextView proName = view.findViewById(R.id.pro_name);
        TextView productPrice = view.findViewById(R.id.product_price);//商品价格
        TextView productValue = view.findViewById(R.id.product_value);
        TextView remind = view.findViewById(R.id.remind);

        ViewGroup.LayoutParams para = proImage.getLayoutParams();
        // The square image side is 742/1080 of BaseActivity.W, truncated to an int. For example, W
        // = 1080 gives 742 px, and W = 720 gives 494.67, which becomes 494 px.
        para.height = (int)(BaseActivity.W * 742.0f / 1080.0f);
        para.width = (int)(BaseActivity.W * 742.0f / 1080.0f);
        proImage.setLayoutParams(para);
        // Swaps the "YM0000" token in the image URL for "430X430". A URL without that token is
        // loaded unchanged.
        Glide.with(context)
                .load(waggleCash.getProductInfo().getImage().replace("YM0000", "430X430"))
                .centerCrop()
                .into(proImage);

        proName.setText(waggleCash.getProductInfo().getName());

        // Locale.US forces a "." separator, and %.2f always writes one, so index is never -1.
        // Price 12.5 gives "￥12.50", with index 3 and size 6, so "￥" gets 40 px, "12" 60 px, "."
        // 40 px and "50" 50 px.
        String price = String.format(Locale.US, "￥%.2f", waggleCash.getProductInfo().getPrice());
        int index = price.indexOf(".");
        int size = price.length();
        Spannable span = new SpannableString(price);
        // AbsoluteSizeSpan sizes are in pixels here, because the constructor that takes only a
        // size is used.
        span.setSpan(new AbsoluteSizeSpan(40), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(60), 1, index,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(40), index, index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(50), index + 1, size,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice.setText(span);

        productValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productValue.setText(String.format("￥%.2f", waggleCash.getProductInfo().getValue()));
        // Shows getOnesMoney as Java prints it by default, not in the two-decimal format used for
        // the prices.
        remind.setText("恭喜" + waggleCash.getOnesMoney() +"元现金已存入您的钱包！");

        // Reads the stored balance, adds the won amount and writes the sum back. This needs
        // getUserInfo to return a record for BaseActivity.userId.
        double money = userDb.getUserInfo(BaseActivity.userId).getMoney()
                + waggleCash.getOnesMoney();
        userDb.updateMoney(BaseActivity.userId, money);
    }

    /**
     * close runs for both the close and look buttons, and share runs only for the share button.
     */
    public interface CallBack{
        void close();
        void share();
    }
}

/*
 * Shows a full-screen, focusable popup anchored to the bottom of the given view, with the user's
 * balance and three payment choices. Each choice row calls one method of the caller's CallBack and
 * then dismisses the popup, while cancel only dismisses. The popup is shown while it is being
 * constructed, so callers only need to create it.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.utils.ViewHolder;

public class PayPW extends BasePopupWindow {

    public PayPW(Activity mContext, View v, double money, final CallBack callback) {
        super(mContext);
        final View view = View.inflate(mContext, R.layout.pws_pay, null);

        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // A non-null background is set together with outside-touchable so that touches outside the
        // content can close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        update();
        backgroundAlpha(0.2f);

        TextView mPurse = ViewHolder.get(view, R.id.my_purse);
        // The balance is formatted to two decimals; for example, 12.5 is shown as ￥12.50.
        mPurse.setText(String.format("余额：￥%.2f", money));

        ViewHolder.get(view, R.id.wx_pay_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called before dismiss, so the caller acts while the popup is
                // still showing.
                callback.weiXinPay();
                dismiss();
            }
        });

        ViewHolder.get(view, R.id.ali_pay_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.aLiPay();
                dismiss();
            }
        });

        ViewHolder.get(view, R.id.purse_pay_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.userPay();
                dismiss();
            }
        });

        ViewHolder.get(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The caller implements this to act on the chosen payment method; cancelling calls none of
     * these methods.
     */
    public interface CallBack {
        void userPay();

        void aLiPay();

        void weiXinPay();
    }
}

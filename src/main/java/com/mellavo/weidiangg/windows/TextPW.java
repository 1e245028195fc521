/*
 * Shows a full-screen popup centred over a parent view that asks the user to confirm an action,
 * and picks the two button labels from the leixing string. It is displayed first and then filled
 * in, and it calls backgroundAlpha(0.5f) on the base class. The sure and cancel clicks each call
 * the matching CallBack method and then close the popup. For the "摇一摇" type the button row is
 * hidden, so the popup closes when its content is touched instead.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;

public class TextPW extends BasePopupWindow {
    public TextPW(final Activity context, View parent, String leixing, String content, final CallBack callBack){
        super(context);
        View view = View.inflate(context, R.layout.pws_text, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background drawable is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android releases.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        this.update();
        backgroundAlpha(0.5f);

        TextView textTitle = view.findViewById(R.id.title);
        TextView textContent = view.findViewById(R.id.content);
        LinearLayout btnLinear = view.findViewById(R.id.btn_linear);
        TextView sure = view.findViewById(R.id.sure);
        TextView cancel = view.findViewById(R.id.cancel);

        textContent.setText(content);

        // TextUtils.equals accepts null. An unknown or null leixing matches no branch, so the
        // labels keep whatever text the layout gives them.
        if(TextUtils.equals(leixing, "删除地址")){
            sure.setText("删除");
            cancel.setText("取消");
        }else if(TextUtils.equals(leixing, "取消订单")){
            sure.setText("取消");
            cancel.setText("点错了");
        }else if(TextUtils.equals(leixing, "确认收货")){
            sure.setText("收货");
            cancel.setText("取消");
        }else if(TextUtils.equals(leixing, "取消店铺")){
            sure.setText("确认");
            cancel.setText("取消");
        }else if(TextUtils.equals(leixing, "重新加载")){
            sure.setText("重新加载");
            cancel.setText("取消");
        }else if(TextUtils.equals(leixing, "摇一摇")){
            textTitle.setText("欢乐摇现金规则");
            btnLinear.setVisibility(View.GONE);
            // Returning false leaves the touch unconsumed. The isShowing check makes the down,
            // move and up events of one gesture call dismiss only once.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(isShowing()){
                        dismiss();
                    }
                    return false;
                }
            });
        }

        // Listeners are attached for every type, including "摇一摇", where the buttons sit inside the
        // hidden row and cannot be clicked. The callback runs before dismiss, so callBack must not
        // be null.
        view.findViewById(R.id.sure)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBack.sure();
                        dismiss();
                    }
                });

        view.findViewById(R.id.cancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callBack.cancel();
                        dismiss();
                    }
                });
    }

    /**
     * Implemented by the caller. Each button click runs exactly one of these methods, just before
     * the popup closes.
     */
    public interface CallBack{
        void sure();
        void cancel();
    }
}

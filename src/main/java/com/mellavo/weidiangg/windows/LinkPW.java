/*
 * Shows a centered, dimmed popup with a shop's contact details and introduction. Each text field
 * is filled from ShopInfo and hidden when its value is empty, and an empty introduction is
 * replaced with a placeholder. The phone button opens the dialer with the shop's number, and the
 * WeChat and QQ buttons copy those ids to the clipboard and show a toast.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 * @describe 联系方式，电话，和微信等
 */
public class LinkPW extends BasePopupWindow {

    public LinkPW(final Activity context, View v, final ShopInfo shopInfo) {
        super(context);
        View inflate = View.inflate(context, R.layout.pws_link, null);

        /*设置WIndow宽度**/
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        /** 设置背景* */
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(inflate);

        showAtLocation(v, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.5f);

        inflate.findViewById(R.id.intro_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView shopPhone = inflate.findViewById(R.id.shop_phone);
        TextView shopWX = inflate.findViewById(R.id.shop_wx);
        TextView shopQQ = inflate.findViewById(R.id.shop_qq);
        TextView shopAddr = inflate.findViewById(R.id.shop_addr);
        TextView shopIntro = inflate.findViewById(R.id.shop_intro);

        // Every ShopInfo getter used here must return a non-null string, because isEmpty is called
        // on each one.
        shopPhone.setText(shopInfo.getPhone());
        shopWX.setText(shopInfo.getWeixin());
        shopQQ.setText(shopInfo.getQq());
        shopAddr.setText(shopInfo.getAddr());
        shopIntro.setText(shopInfo.getIntroduce().isEmpty() ? "店主很懒~" : shopInfo.getIntroduce());
        // An empty field is set to GONE, so it takes no space in the layout.
        shopPhone.setVisibility(shopInfo.getPhone().isEmpty() ? View.GONE : View.VISIBLE);
        shopWX.setVisibility(shopInfo.getWeixin().isEmpty() ? View.GONE : View.VISIBLE);
        shopQQ.setVisibility(shopInfo.getQq().isEmpty() ? View.GONE : View.VISIBLE);
        shopAddr.setVisibility(!shopInfo.getAddr().isEmpty() ? View.VISIBLE : View.GONE);
        inflate.findViewById(R.id.send_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap handlers read shopInfo again at click time instead of using the text
                // shown in the views.
                sendTel(context, shopInfo.getPhone());
            }
        });
        inflate.findViewById(R.id.copy_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(context, shopInfo.getWeixin());
            }
        });
        inflate.findViewById(R.id.copy_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(context, shopInfo.getQq());
            }
        });
    }

    /**
     * 拷贝到剪切板
     */
    private void copy(Activity context, String content) {
        // setText replaces the clipboard content, and surrounding whitespace is trimmed from the
        // value first.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        SCToastUtil.showToast(context, "复制成功.");
    }

    /**
     * 发送电话
     */
    private void sendTel(Activity context, String number) {

        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        intent.setAction(Intent.ACTION_DIAL);

        String str = "";
        // Any string that contains tel anywhere is used as it is. Otherwise the scheme is added,
        // so 12345 becomes tel:12345.
        if (!number.contains("tel")) {
            str = "tel:" + number;

        } else {
            str = number;
        }

        // Any exception here, such as no app handling the dial intent, is caught and shown as a
        // toast instead of ending the activity.
        try {
            intent.setData(Uri.parse(str));
            context.startActivity(intent);
        } catch (Exception e) {
            SCToastUtil.showToast(context, "电话号码错误 !");
        }
    }
}

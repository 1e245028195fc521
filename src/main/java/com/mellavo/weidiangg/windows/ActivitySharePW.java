/*
 * Shows a full-screen, dimmed popup that shares a web link with a thumbnail to either WeChat
 * Moments or QZone. The constructor builds and displays the window at once, sizes the inner card
 * from the screen width, and wires the close and share buttons. The share button fills the shared
 * UMWeb from the constructor arguments, starts a ShareAction and dismisses without waiting. The
 * SDK then reports progress through umShareListener, which forwards a code to mHandler, and
 * mHandler shows the matching toast.
 */
package com.mellavo.weidiangg.windows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.ViewHolder;

public class ActivitySharePW extends BasePopupWindow {
    private Activity context;
    /**
     * Created in the constructor from sharedUrl and refilled on every share tap.
     */
    private UMWeb web;

    public ActivitySharePW(Activity context, View v, final int shareType, final UMImage umImage, final String title, final String content, final String sharedUrl) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.pws_activity_share, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // The popup shows itself inside the constructor, so creating the object is enough to
        // display it.
        showAtLocation(v, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.5f);
        view.findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 设置网页地址
        web = new UMWeb(sharedUrl);
        RelativeLayout topRelative = ViewHolder.get(view, R.id.top_relative);
        ViewGroup.LayoutParams para = topRelative.getLayoutParams();
        // The card is sized from BaseActivity.W with fixed ratios, making it about 1.4 times as
        // tall as it is wide. The int cast truncates, so W = 1080 gives a width of 801.
        para.height = (int) (BaseActivity.W * 1.0361111f);
        para.width = (int) (BaseActivity.W * 0.7416667f);
        topRelative.setLayoutParams(para);
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareType 1 selects WeChat Moments, and every other value goes to QZone.
                if (shareType == 1) {//微信朋友圈
                    // These compression settings are written onto the caller's UMImage object
                    // itself before it is used as the thumbnail.
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;
                    umImage.compressFormat = Bitmap.CompressFormat.PNG;
                    // Moments puts title and content, joined by a newline, into both the title and
                    // the description; QZone keeps them in separate fields.
                    web.setTitle(title + "\n" + content);//标题
                    web.setThumb(umImage);  //缩略图
                    web.setDescription(title + "\n" + content);//描述
                    new ShareAction(context)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share();
                } else {//QQ空间
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;
                    umImage.compressFormat = Bitmap.CompressFormat.PNG;
                    web.setTitle(title);//标题
                    web.setDescription(content);//描述
                    web.setThumb(umImage);  //缩略图
                    new ShareAction(context)
                            .setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share();
                }
                // The popup closes as soon as share() is called, and results arrive later through
                // umShareListener.
                dismiss();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the popup, so the
     * toasts show on that thread whichever thread the SDK calls back on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 4 stand for start, success, failure and cancel, as sent by
            // umShareListener, and any other code is ignored.
            switch (msg.what) {
                case 1:
                    SCToastUtil.showToast(context, "开始分享");
                    break;
                case 2:
                    SCToastUtil.showToast(context, "分享成功啦");
                    break;
                case 3:
                    SCToastUtil.showToast(context, "分享失败啦");
                    break;
                case 4:
                    SCToastUtil.showToast(context, "分享取消了");
                    break;
            }
        }
    };

    /**
     * Each callback only posts its code, and the platform and error arguments are not used.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendEmptyMessage(3);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendEmptyMessage(4);
        }
    };
}

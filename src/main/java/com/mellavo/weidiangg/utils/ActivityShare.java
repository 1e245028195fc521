/*
 * Shares a web link with a thumbnail image through the Umeng ShareAction, to the WEIXIN_CIRCLE or
 * the QZONE platform, and reports the outcome as a toast. Both share methods attach the same
 * listener. Its callbacks post message codes 1 to 4 to a Handler, which turns each code into a
 * start, success, failure or cancel toast on the Handler's thread.
 */
package com.mellavo.weidiangg.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.ymhttp.utils.SCToastUtil;

public class ActivityShare {
    /**
     * Used both to start the ShareAction and as the context for every toast.
     */
    private Activity context;

    public ActivityShare(Activity context) {
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

    public void shareToWx(UMImage umImage, String title, String content, String sharedUrl) {
        UMWeb web = new UMWeb(sharedUrl);
        // These settings change the caller's UMImage object itself, so that same instance keeps
        // SCALE and PNG after the call.
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        // Title and description both get title and content joined by a newline, while shareToQQ
        // keeps them apart.
        web.setTitle(title + "\n" + content);//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(title + "\n" + content);//描述
        new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(umShareListener).share();
    }

    public void shareToQQ(UMImage umImage, String title, String content, String sharedUrl) {
        UMWeb web = new UMWeb(sharedUrl);
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(umImage);
        new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
    }

    /**
     * One listener instance serves every share started from this object; each callback forwards
     * only its code and ignores the platform and any error.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            mHandler.sendEmptyMessage(2);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            mHandler.sendEmptyMessage(3);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            mHandler.sendEmptyMessage(4);
        }
    };
}

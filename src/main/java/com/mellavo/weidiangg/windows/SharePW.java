/*
 * Shows a centred share sheet with five targets in a grid and sends a link, title, description and
 * thumbnail through the imported share SDK. The icon and label arrays are handed to ShareAdapter,
 * and the drawable id of the tapped cell picks the branch. Four branches wrap sharedUrl in a UMWeb
 * and start a ShareAction with the shared listener, which shows a toast at each stage. The copy
 * branch puts the URL on the clipboard instead, and the sheet is dismissed before any branch runs.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ShareAdapter;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.ViewHolder;

public class SharePW extends BasePopupWindow {
    /**
     * The share listener and copy use this after the constructor returns, for toasts and for the
     * clipboard service.
     */
    private Activity context;

    /**
     * These drawable ids also act as action keys: the item click switches on the adapter's item
     * value, so each id here needs a matching case below.
     */
    private int[] indexs = {R.drawable.share_wx_ico, R.drawable.share_wxcircle_ico,
            R.drawable.share_qq_ico, R.drawable.share_qqzore_ico, R.drawable.share_copy_ico};

    /**
     * One label for each entry of indexs, in the same order.
     */
    private String[] names = {"微信", "微信朋友圈", "腾讯QQ", "QQ空间", "复制链接"};

    /**
     * Shared by all four network branches. Each callback only shows a toast, and onError also logs
     * the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SCToastUtil.showToast(context, "开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SCToastUtil.showToast(context, "分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, "分享取消了");
        }
    };

    /**
     * The popup is built and shown here. umImage, sharedName, content and sharedUrl are captured
     * by the grid handler and used only when a cell is tapped.
     */
    public SharePW(final RxAppCompatActivity mContext, View parent, final UMImage umImage,
                   final String sharedName, final String content, final String sharedUrl) {
        super(mContext);
        context = mContext;
        final View view = View.inflate(context, R.layout.pws_share, null);

        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.5f);

        // The listener returns false, so the touch is not consumed. Any touch that reaches the
        // full-screen root closes the sheet.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });

        final GridView shareGrid = (GridView) ViewHolder.get(view, R.id.share_grid);
        final ShareAdapter adapter = new ShareAdapter(context, indexs, names);
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first closes the sheet whatever follows, including an item value that
                // matches no case.
                dismiss();
                switch (adapter.getItem(position)) {
                    case R.drawable.share_wx_ico:
                        // Every network branch sets the thumbnail to scale-compress as PNG. These
                        // are field writes on the one umImage object passed in by the caller.
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;
                        UMWeb wxWeb = new UMWeb(sharedUrl);
                        wxWeb.setTitle(sharedName);
                        wxWeb.setThumb(umImage);
                        wxWeb.setDescription(content);
                        new ShareAction(context)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(wxWeb)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.drawable.share_wxcircle_ico:
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;
                        UMWeb wxCircleWeb = new UMWeb(sharedUrl);
                        // The Moments branch joins name and content with a newline and uses the
                        // result as both title and description; for example, "Shoes" and "50% off"
                        // become "Shoes\n50% off". The other branches keep the two separate.
                        wxCircleWeb.setTitle(sharedName + "\n" + content);
                        wxCircleWeb.setThumb(umImage);
                        wxCircleWeb.setDescription(sharedName + "\n" + content);
                        new ShareAction(context)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(wxCircleWeb)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.drawable.share_qq_ico:
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;
                        UMWeb qqWeb = new UMWeb(sharedUrl);
                        qqWeb.setTitle(sharedName);
                        qqWeb.setThumb(umImage);
                        qqWeb.setDescription(content);
                        new ShareAction(context)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(qqWeb)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.drawable.share_qqzore_ico:
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;
                        UMWeb qzoneWeb = new UMWeb(sharedUrl);
                        qzoneWeb.setTitle(sharedName);
                        qzoneWeb.setDescription(content);
                        qzoneWeb.setThumb(umImage);
                        new ShareAction(context)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(qzoneWeb)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.drawable.share_copy_ico:
                        // Only the URL is copied; the name, content and image are not used in this
                        // branch.
                        copy(sharedUrl);
                        break;
                }
            }
        });

        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses the deprecated text-only ClipboardManager from android.text, hence the suppression. The
     * value is trimmed, so surrounding whitespace in the URL is not copied.
     */
    @SuppressWarnings("deprecation")
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        SCToastUtil.showToast(context, "复制成功.");
    }
}

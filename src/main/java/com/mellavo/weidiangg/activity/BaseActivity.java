package com.mellavo.weidiangg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.windows.SharePW;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: the logged-in user, the screen size, AQuery and image loading, and
 * the shared progress, alert and share helpers the screens call.
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * The logged-in user as kept in the "userId" and "sessionId" preferences; 0 and "" when
     * nobody is logged in. Read again by every screen's onCreate and by update().
     */
    public static long userId;
    public static String sessionId;

    /**
     * Screen width and height in pixels.
     */
    public static int W;
    public static int H;

    /**
     * Size token that list images put in place of "YM0000" in their URLs, chosen by screen width.
     */
    public static String changeSize = "240X240";

    private static ProgressDialog progressDialog;

    /** Set at construction: the older screens hand it to their APIHandler fields. */
    protected Context context = this;
    protected AQuery aquery;
    public ImageLoader imageLoader;
    /**
     * One dialog per screen: showAlert fills it, and screens set their own content into its
     * window after show().
     */
    protected AlertDialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        readUser(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        W = metrics.widthPixels;
        H = metrics.heightPixels;
        changeSize = W >= 1080 ? "430X430" : "240X240";

        aquery = new AQuery(this);
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        dlg = new AlertDialog.Builder(this).create();
    }

    private static void readUser(Context context) {
        userId = PreferenceUtil.readLongValue(context, "userId");
        sessionId = PreferenceUtil.readStringValue(context, "sessionId");
    }

    /**
     * Takes up the user just saved to the preferences, e.g. after a login, and saves that user
     * (stored by UserDb) as the older screens read it: the "userInfo" map of utils.LoginFunction.
     */
    public void update() {
        readUser(context);
        Realm realm = Realm.getDefaultInstance();
        UserInfo user = new UserDb(realm).getUserInfo(userId);
        if (user != null) {
            try {
                com.mellavo.weidiangg.model.UserInfo oldUser = new com.mellavo.weidiangg.model.UserInfo();
                oldUser.initFromJson(new JSONObject(new Gson().toJson(user)));
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userInfo", oldUser);
                PreferenceUtil.saveObject(context, "userInfo", map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        realm.close();
    }

    /**
     * The title bar's back button of the older screens.
     */
    public void backButtonClicked() {
        finish();
    }

    /**
     * Opens the login screen after the server reported that the session is gone. The screen is
     * named by class name, so this base class does not depend on a screen built on it.
     */
    public void checkLoading() {
        Intent intent = new Intent();
        intent.setClassName(context, "com.mellavo.weidiangg.activity.LoginActivity");
        startActivity(intent);
    }

    /**
     * One progress dialog for the whole app: showing a new one closes the previous one, and
     * cancelProgress closes whichever is open.
     */
    public static void showProgress(Activity activity) {
        cancelProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    public static void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Runs the task on the main thread after delay milliseconds.
     */
    public void timerRun(Runnable task, int delay) {
        new Handler().postDelayed(task, delay);
    }

    /**
     * Loads the image at url, decoded to about width x height; null when it cannot be loaded.
     * It blocks until the image is there.
     */
    public Bitmap getImage(String url, int width, int height) {
        return imageLoader.loadImageSync(url, new ImageSize(width, height));
    }

    /**
     * Shows the drawable resId in the ImageView viewId, sized to width x height.
     */
    public void showImage(int resId, AQuery aq, int viewId, int width, int height) {
        ImageView view = aq.id(viewId).getImageView();
        ViewGroup.LayoutParams para = view.getLayoutParams();
        para.width = width;
        para.height = height;
        view.setLayoutParams(para);
        view.setImageResource(resId);
    }

    /**
     * A copy of the bitmap with corners rounded by the given radius; null stays null.
     */
    public Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Measured width and height of the view, as {width, height}.
     */
    public int[] getViewWH(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * Moves the view by setting its left and top margins to x and y.
     */
    public void setLayoutX(View view, int x, int y) {
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margin.setMargins(x, y, margin.rightMargin, margin.bottomMargin);
        view.setLayoutParams(margin);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public String getToday() {
        return getDateBefore(0);
    }

    /**
     * The date the given number of days before today, as "yyyy-MM-dd".
     */
    public String getDateBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void sendTel(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Shows message in dlg with up to three buttons; a button whose text is empty is left out.
     * The listeners decide whether to close dlg.
     */
    public void showAlert(String message, String text1, View.OnClickListener listener1,
                          String text2, View.OnClickListener listener2,
                          String text3, View.OnClickListener listener3) {
        // Built in the dialog's own context, so the text colours suit the dialog background.
        Context dialogContext = dlg.getContext();
        int padding = W / 24;
        LinearLayout root = new LinearLayout(dialogContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        ScrollView scroll = new ScrollView(dialogContext);
        TextView text = new TextView(dialogContext);
        text.setText(message);
        scroll.addView(text);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(dialogContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addAlertButton(buttons, text1, listener1);
        addAlertButton(buttons, text2, listener2);
        addAlertButton(buttons, text3, listener3);
        root.addView(buttons);

        dlg.show();
        dlg.getWindow().setContentView(root);
    }

    private void addAlertButton(LinearLayout buttons, String text, View.OnClickListener listener) {
        if ("".equals(text)) {
            return;
        }
        Button button = new Button(buttons.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shares a link with this image to WeChat Moments.
     */
    public void shareToFriends(Bitmap bitmap, String title, String content, String url) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, new UMImage(context, bitmap), title, content, url);
    }

    /**
     * Shares a link with this image to QZone.
     */
    public void shareToQQZone(Bitmap bitmap, String title, String content, String url) {
        share(SHARE_MEDIA.QZONE, new UMImage(context, bitmap), title, content, url);
    }

    /**
     * Lets the user pick where to share the link, in the app's share window (SharePW). The bitmap
     * is the thumbnail when given, otherwise the image at imageUrl.
     */
    public void sharedFunction(String imageUrl, Bitmap bitmap, String targetUrl, String title, String content) {
        UMImage image = bitmap != null ? new UMImage(context, bitmap) : new UMImage(context, imageUrl);
        new SharePW(this, getWindow().getDecorView(), image, title, content, targetUrl);
    }

    /**
     * Moments gets title and content joined by a newline as both title and description; the
     * other platforms get them apart.
     */
    private void share(SHARE_MEDIA platform, UMImage image, String title, String content, String url) {
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb web = new UMWeb(url);
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle(title + "\n" + content);
            web.setDescription(title + "\n" + content);
        } else {
            web.setTitle(title);
            web.setDescription(content);
        }
        web.setThumb(image);
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, "开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SCToastUtil.showToast(context, "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, "分享取消了");
        }
    };
}

/*
 * Runs a shake-to-draw cash screen. An accelerometer listener watches for a reading above 17 on
 * any axis. A shake vibrates the phone, spins the circle image three times, stops listening and
 * asks the server for a draw. The returned WaggleCash gets its product from GetProductApi and is
 * then shown in WaggleResultPW, and closing that popup re-registers the sensor. isShake blocks
 * overlapping shakes while the sequence runs, and isListening tells onResume whether to
 * re-register. The Realm opened in onCreate backs the UserDb handed to the popup and is closed in
 * onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.WaggleCash;
import com.mellavo.weidiangg.entry.api.GetProductApi;
import com.mellavo.weidiangg.entry.api.UserDrawCashApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.utils.ActivityShare;
import com.mellavo.weidiangg.windows.TextPW;
import com.mellavo.weidiangg.windows.WaggleResultPW;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import io.realm.Realm;

public class WaggleCashActivity extends BaseActivity implements SensorEventListener {

    @Bind(R.id.waggle_white)
    ImageView waggleWhite;
    @Bind(R.id.waggle_circle)
    ImageView waggleCircle;
    @Bind(R.id.waggle_banner)
    ImageView waggleBanner;
    @Bind(R.id.waggle_rule)
    ImageView waggleRule;

    /**
     * Loaded once in onCreate and restarted for each of the three spins.
     */
    private Animation zhengRotate;

    private SensorManager sensorManager = null;  //声明一个SensorManager来管理速度感应器
    private Vibrator vibrator = null; //声明一个vibrator对象，实现当摇动手机时，手机产生震动效果

    /**
     * Derived from W; for example, W = 1080 gives 710 × 794 px, and W = 720 gives 473 × 529
     * (720·710/1080 = 473.3, truncated).
     */
    private int circleW;
    private int circleH;

    private ActivityShare activityShare; //分享逻辑处理
    /**
     * Set when a shake is detected and cleared at the final UI step of the shake sequence, so
     * readings over the threshold in between are ignored.
     */
    private boolean isShake = false;

    private UserDb userDb;
    private Realm realm;
    /**
     * Cleared when a draw starts, and set again when the result popup closes or request code 2
     * returns result 1. onResume registers only while it is true, so pausing during a draw does
     * not restart detection.
     */
    private boolean isListening = true; //传感器监听是否应处于注册状态


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_waggle_cash);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);


        ViewGroup.LayoutParams paraWW = waggleWhite.getLayoutParams();
        // The background and banner share one params object sized W wide and W·1851/1080 tall; for
        // example, 1080 × 1851 at W = 1080.
        paraWW.height = (int) (W *  1851f / 1080f);
        paraWW.width = (int) (W *  1080f / 1080f);
        waggleWhite.setLayoutParams(paraWW);
        waggleBanner.setLayoutParams(paraWW);

        circleW = (int) (W * 710f / 1080f);
        circleH = (int) (W * 794f / 1080f);

        ViewGroup.LayoutParams paraWC = waggleCircle.getLayoutParams();
        paraWC.height = circleH;
        paraWC.width = circleW;
        waggleCircle.setLayoutParams(paraWC);

        ViewGroup.LayoutParams paraWR = waggleRule.getLayoutParams();
        // The rule button is W·578/1080 by W·123/1080; for example, 578 × 123 at W = 1080.
        paraWR.height = (int) (W *  123f / 1080f);
        paraWR.width = (int) (W *  578f / 1080f);
        waggleRule.setLayoutParams(paraWR);

        //获取传感器管理器的实例
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        //获得vibrator实例
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        //导入动画
        zhengRotate = AnimationUtils.loadAnimation(this, R.anim.zheng_rotate);
        //注册传感器监听
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        activityShare = new ActivityShare(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WaggleCashActivity");
        MobclickAgent.onResume(this);
        if (isListening) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WaggleCashActivity");
        MobclickAgent.onPause(this);
        // Unregisters unconditionally, so no readings arrive while the screen is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);//取消监听传感器
        userDb = null;
        realm.close();
    }

    @OnClick({R.id.back, R.id.waggle_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();

                break;
            case R.id.waggle_rule:

                // Shows the rules text in a popup anchored to the tapped view.
                new TextPW(this, view, "摇一摇", "1、欢乐摇现金的现金来源：微店购物官方提供和商家发布产品推广；\n\n" +
                        "2、商家发布的摇一摇推广单次金额越大，摇到的概率也会增大；\n\n"  +
                        "3、用户摇到相应的奖金后自动充值到用户余额；\n\n"  +
                        "4、微店购物用户每天限制摇取的总金额为1元或以上为止。", null);

                break;
        }
    }

    //当传感器精度改变时调用
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    //当传感器的值改变时调用
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
        float[] values = event.values;
        if(sensorType == Sensor.TYPE_ACCELEROMETER){
            // Each axis is tested on its own against 17 m/s². Gravity alone gives about 9.8 on one
            // axis, so a phone at rest stays below the threshold.
            if((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17
                    || Math.abs(values[2]) > 17) && !isShake){
                isShake = true;

                // A background thread times the UI steps: vibrate 700 ms and spin, wait 200 ms,
                // spin, wait 200 ms, spin, wait 500 ms, then finish, for about 900 ms of sleeps.
                // Each view change is posted with runOnUiThread because views must be touched on
                // the main thread.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            //摇动手机后，再伴随震动提示~~
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vibrator.vibrate(700);
                                    waggleCircle.startAnimation(zhengRotate);
                                }
                            });

                            Thread.sleep(200);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    waggleCircle.startAnimation(zhengRotate);
                                }
                            });

                            Thread.sleep(200);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    waggleCircle.startAnimation(zhengRotate);
                                }
                            });

                            Thread.sleep(500);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unregistering here keeps new shakes from arriving while the
                                    // draw and its popup are pending.
                                    isShake = false;
                                    isListening = false;
                                    sensorManager.unregisterListener(WaggleCashActivity.this);//取消监听传感器

                                    UserDrawCashApi();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * The draw result is only passed on to GetProductApi. Nothing is shown until the product has
     * loaded as well.
     */
    private void UserDrawCashApi(){
        UserDrawCashApi api = new UserDrawCashApi(new HttpOnNextListener<WaggleCash>() {
            @Override
            public void onNext(WaggleCash o) {
                GetProductApi(o);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * Loads the product by waggleCash's product id through HttpManager rather than HttpGGManager.
     * It stores the product on waggleCash and opens the result popup anchored to waggleWhite.
     */
    private void GetProductApi(final WaggleCash waggleCash){

        GetProductApi api = new GetProductApi(new HttpOnNextListener<ProductInfo>() {
            @Override
            public void onNext(final ProductInfo o) {
                waggleCash.setProductInfo(o);
                new WaggleResultPW(WaggleCashActivity.this, waggleWhite, waggleCash, userDb, new WaggleResultPW.CallBack() {
                    @Override
                    public void share() {
                        // The share image is the product image URL with "YM0000" replaced by
                        // "240X240". The same text serves as both title and description.
                        activityShare.shareToWx(new UMImage(WaggleCashActivity.this, o.getImage().replace("YM0000", "240X240")),
                                "太棒了，又摇到现金啦，\"微店购物\"只玩真的，每天100万现金让你摇，见者有份。",
                                "太棒了，又摇到现金啦，\"微店购物\"只玩真的，每天100万现金让你摇，见者有份。",
                                "http://shop.example/m.html");
                    }

                    @Override
                    public void close() {
                        // Closing the popup is the usual way back to shake detection.
                        isListening = true;
                        sensorManager.registerListener(WaggleCashActivity.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                                SensorManager.SENSOR_DELAY_NORMAL);
                    }
                });
            }
        }, this);
        api.setId(waggleCash.getProductId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1 for request code 2 resumes listening and starts another draw at once, without a
        // shake. Every other result goes to UMShareAPI so the share flow can deliver its
        // callbacks.
        if (requestCode == 2 && resultCode == 1){

            isListening = true;
            sensorManager.registerListener(WaggleCashActivity.this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);

            UserDrawCashApi();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

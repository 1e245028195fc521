/*
 * Screen for topping up the user's wallet through WeChat Pay or Alipay. Tapping a payment row
 * marks it as the single selected row; the recharge button checks the amount, asks the server for
 * a payment order for the selected method, and hands that order to the matching payment SDK.
 * Alipay's result comes back from a worker thread through mHandler, and a "paySuccess" broadcast
 * also triggers a refresh; in both paths the user is re-fetched, saved through the Realm-backed
 * UserDb, result 1 is set and the screen closes. callType remembers the last method so a result
 * from another screen can repeat it.
 */
package com.mellavo.weidiangg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.PayResult;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.entry.api.AlipayUserRechargeApi;
import com.mellavo.weidiangg.entry.api.GetUserApi;
import com.mellavo.weidiangg.entry.api.WxUserRechargeApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

/**
 * 【类描述】: 我的钱包
 */
public class RechargeActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.wx_pay_relative)
    RelativeLayout wxPayRelative;
    @Bind(R.id.recharge_money)
    EditText rechargeMoney;
    /**
     * Currently selected payment row, compared by identity with wxPayRelative to choose the
     * provider; it is set in onCreate before its first use, because onViewClicked calls
     * setSelected on it.
     */
    private View selectView;
    /**
     * 0 until the first request, then 1 for WeChat and 2 for Alipay; it is set at the start of
     * each request method and read only by onActivityResult.
     */
    private int callType = 0;

    private UserDb userDb;
    private Realm realm;
    private PaySuccessReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recharge);
        ButterKnife.bind(this);

        title.setText("我的钱包");
        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);
        receiver = new PaySuccessReceiver();
        // Registered here and unregistered in onDestroy, so the receiver only lives as long as
        // this activity.
        registerReceiver(receiver, new IntentFilter("paySuccess"));
        // The number class with the decimal flag lets the keyboard enter digits and a decimal
        // point; the precision rule is enforced by the regex on recharge.
        rechargeMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        selectView = wxPayRelative;
        // Passing the WeChat row while it is also selectView deselects and reselects the same
        // view, which makes WeChat the default choice.
        onViewClicked(selectView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RechargeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RechargeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        // Realm instances must be closed by the thread that opened them; the null checks make a
        // second call harmless.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @OnClick({R.id.wx_pay_relative, R.id.ali_pay_relative, R.id.back, R.id.recharge})
    public void onViewClicked(View view) {
        // Only the two payment rows change the selection; the back and recharge clicks leave it as
        // it is.
        if (view.getId() == R.id.wx_pay_relative || view.getId() == R.id.ali_pay_relative) {
            selectView.setSelected(false);
            view.setSelected(true);
            selectView = view;
        }
        switch (view.getId()) {
            case R.id.recharge:
                if (rechargeMoney.getText().toString().isEmpty()) {
                    SCToastUtil.showToast(context, "请填写充值金额");
                    return;
                }
                // Accepts digits with an optional point followed by one or two digits: "12",
                // "12.5" and "12.50" pass, while "12.", ".5" and "12.345" are rejected.
                if (!rechargeMoney.getText().toString().matches("^[0-9]+([.]{1}[0-9]{1,2})?$")) {
                    SCToastUtil.showToast(context, "提现金额精确到小数点后2位");
                    return;
                }
                if (selectView == wxPayRelative) {
                    WxUserRechargeApi();
                } else {
                    AlipayUserRechargeApi();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Fetches the current user from the server, stores it locally, returns result 1 to the caller
     * and closes this screen; it runs after Alipay reports success and whenever a "paySuccess"
     * broadcast arrives.
     */
    private void GetUserApi(){
        GetUserApi getUserApi = new GetUserApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo o) {
                userDb.saveUserInfo(o);
                setResult(1);
                finish();
            }
        }, this);
        // userId and sessionId are not declared in this class; they are inherited and identify the
        // logged-in session.
        getUserApi.setUserId(userId);
        getUserApi.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(getUserApi);
    }

    /**
     * 支付宝充值
     */
    private void AlipayUserRechargeApi() {
        // callType is set before the request is sent, so a later retry through onActivityResult
        // repeats this method even if the request failed.
        callType = 2;
        AlipayUserRechargeApi alipayUserRechargeApi = new AlipayUserRechargeApi(new HttpOnNextListener<AlipayInfo>() {
            @Override
            public void onNext(AlipayInfo alipayInfo) {
                aliPay(alipayInfo.getPayInfo());
            }
        }, this);
        alipayUserRechargeApi.setUserId(userId);
        alipayUserRechargeApi.setSessionId(sessionId);
        // The amount is sent as the validated text exactly as typed, for example "12.50", with no
        // conversion.
        alipayUserRechargeApi.setTotal_fee(rechargeMoney.getText().toString());
        HttpManager.getInstance().doHttpDeal(alipayUserRechargeApi);
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the raw result
     * string is posted to mHandler as message 1 so that toasts and the user refresh run on the
     * main thread.
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main thread's looper; only message 1, the Alipay result, is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw Alipay result string; the status is compared as a
                    // string, so a null status falls through to the failure toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SCToastUtil.showToast(context, "充值成功");
                        GetUserApi();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            SCToastUtil.showToast(context, "充值结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            SCToastUtil.showToast(context, "充值失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 微信充值
     */
    private void WxUserRechargeApi() {
        // Same pattern as the Alipay path, except that the WeChat order is sent to the WeChat SDK
        // in sendPayReq.
        callType = 1;
        WxUserRechargeApi rechargeApi = new WxUserRechargeApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay o) {
                sendPayReq(o);
            }
        }, this);
        rechargeApi.setUserId(userId);
        rechargeApi.setSessionId(sessionId);
        rechargeApi.setTotal_fee(rechargeMoney.getText().toString());
        rechargeApi.setAppPhone(3);
        HttpManager.getInstance().doHttpDeal(rechargeApi);
    }

    /**
     * Copies the server-signed order fields into a PayReq and sends it through an API instance
     * created with the app id returned by the server; packageValue is a fixed constant, not taken
     * from the server.
     */
    private void sendPayReq(WXPay wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.packageValue = "Sign=WXpay";
        req.sign = wxPay.getSign();
        WXAPIFactory.createWXAPI(this, wxPay.getAppid()).sendReq(req);
    }

    /**
     * 请求码2：结果码1时重新发起上次的充值，结果码10时关闭页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A callType of 0 matches neither case, so nothing is retried before the first recharge
        // attempt.
        if (requestCode == 2 && resultCode == 1) {
            switch (callType) {
                case 1:
                    WxUserRechargeApi();
                    break;
                case 2:
                    AlipayUserRechargeApi();
                    break;
            }
        } else if (requestCode == 2 && resultCode == 10) {
            finish();
        }
    }

    /**
     * Any "paySuccess" broadcast received while this screen exists refreshes the user and closes
     * the screen, whichever payment method was used.
     */
    private class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            GetUserApi();
        }
    }

}

/*
 * Pays for one order record, using the store wallet, WeChat or Alipay. It reads the goods name,
 * record id and slot count from the intent and shows the price as the slot count in yuan. Tapping
 * a method row makes only that row's check icon visible, and the pay button picks the path from
 * which icon is visible. Each path sends userId, sessionId and recordId to the server. The wallet
 * path finishes when the server returns OK; WeChat hands the returned prepay fields to the WeChat
 * app and finishes on the next resume; Alipay runs PayTask on a worker thread and posts the raw
 * result back to mHandler. Each path that closes the screen sets result 10 first.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AlipayPayRequest;
import com.mellavo.weidiangg.api.request.WXAppPayRequest;
import com.mellavo.weidiangg.api.request.WalletGoPayRequest;
import com.mellavo.weidiangg.api.response.AlipayInfoResponse;
import com.mellavo.weidiangg.api.response.PayOrderWXResponse;
import com.mellavo.weidiangg.model.PayResult;
import com.mellavo.weidiangg.model.UserInfo;
import com.mellavo.weidiangg.model.WXPay;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.mellavo.weidiangg.views.GetUserInfo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class GoOrderPayActivity extends BaseActivity {
	private TextView goodsPrice;
	private TextView goodsNameText;
	private TextView goodsBuyCount;
	private ImageView walletSelected;
	private ImageView weixinSelected;
	private ImageView alipaySelected;
	private RelativeLayout walletSelectedRelative, weixinSelectedRelative,
			alipaySelectedRelative;
	private TextView walletPrice;
	private String goodsName;
	private long recordId;
	private int gocishu;
	private TextView goPay;
	private UserInfo userInfo;
	private IWXAPI api;
	// 支付方式 0:余额 1:微信 2:支付宝
	private int payWay = 0;
	// 微信支付请求已发出
	private boolean wxPaySent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();// 推送消息统计
		setContentView(R.layout.ac_go_order_pay);
		aquery.id(R.id.main_head).getView().bringToFront();
		((AQuery) aquery.id(R.id.head_title)).text("支付页面");
		((AQuery) aquery.id(R.id.head_back)).clicked(this, "back");
		goodsName = getIntent().getStringExtra("goodsName");
		// recordId defaults to 0 and gocishu to 0 when the extras are missing.
		recordId = getIntent().getLongExtra("recordId", 0);
		gocishu = getIntent().getIntExtra("gocishu", 0);
		goodsPrice = aquery.id(R.id.goods_price).getTextView();
		goodsNameText = aquery.id(R.id.goods_name).getTextView();
		goodsBuyCount = aquery.id(R.id.goods_buy_count).getTextView();
		walletSelected = aquery.id(R.id.wallet_selected).getImageView();
		weixinSelected = aquery.id(R.id.weixin_selected).getImageView();
		alipaySelected = aquery.id(R.id.alipay_selected).getImageView();
		walletSelectedRelative = (RelativeLayout) aquery.id(
				R.id.wallet_selected_relative).getView();
		weixinSelectedRelative = (RelativeLayout) aquery.id(
				R.id.weixin_selected_relative).getView();
		alipaySelectedRelative = (RelativeLayout) aquery.id(
				R.id.alipay_selected_relative).getView();
		walletPrice = aquery.id(R.id.wallet_price).getTextView();
		goPay = aquery.id(R.id.go_pay).getTextView();

		// One slot is priced at one yuan here, so 10 slots show "10元".
		goodsPrice.setText(gocishu + "元");
		goodsNameText.setText(goodsName);
		goodsBuyCount.setText(gocishu + "");
		walletSelectedRelative.setOnClickListener(selectListener);
		weixinSelectedRelative.setOnClickListener(selectListener);
		alipaySelectedRelative.setOnClickListener(selectListener);
		// getUserInfo is a field declared further down; this starts a user-info fetch through
		// aquery.
		getUserInfo = new GetUserInfo(context);
		getUserInfo.getUser(aquery);
		// The balance shown below comes from the object already stored under "userInfo", read
		// right away. The object must exist, or userInfo.money throws.
		userInfo = (UserInfo) PreferenceUtil.readObject(context,
				"userInfo").get("userInfo");
		// This client is used only for the WeChat version check; sendPayReq builds a separate one
		// with the app id returned by the server.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		walletPrice.setText("(余额：" + userInfo.money + "元)");
		goPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The choice is read from the check icons' visibility. Before any row is tapped,
				// it depends on how the layout sets those icons.
				if (walletSelected.getVisibility() == View.VISIBLE) {
					walletGoPay();
				} else if (weixinSelected.getVisibility() == View.VISIBLE) {
					// 微信5.0及以上才支持支付
					boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
					if (isPaySupported) {
						wxAppPay();
					} else {
						SCToastUtil
								.showToast(context,
										"对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！");
					}
				} else if (alipaySelected.getVisibility() == View.VISIBLE) {
					alipayPay();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The first resume after the WeChat request was sent closes with result 10. The payment
		// outcome is not read here.
		if (wxPaySent) {// 微信支付
			wxPaySent = false;
			setResult(10);
			finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private GetUserInfo getUserInfo;

	/**
	 * Called by name from the header back button and from the back key; it always returns 10, so
	 * the submit screen closes too.
	 */
	public void back() {
		setResult(10);
		finish();
	}

	// 选择视图块
	private View.OnClickListener selectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All three icons are hidden first, so after a tap exactly one of them is visible.
			walletSelected.setVisibility(View.INVISIBLE);
			weixinSelected.setVisibility(View.INVISIBLE);
			alipaySelected.setVisibility(View.INVISIBLE);
			switch (v.getId()) {
			case R.id.wallet_selected_relative:
				payWay = 0;
				walletSelected.setVisibility(View.VISIBLE);
				break;
			case R.id.weixin_selected_relative:
				payWay = 1;
				weixinSelected.setVisibility(View.VISIBLE);
				break;
			case R.id.alipay_selected_relative:
				payWay = 2;
				alipaySelected.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	// 触发回退键
	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		switch (i) {
		// The back key is consumed and routed to back(), so the system never finishes the activity
		// without result 10; other keys return false.
		case KeyEvent.KEYCODE_BACK:
			back();
			return true;
		}
		return false;
	}

	// 钱包支付
	private void walletGoPay() {
		showProgress(this);
		WalletGoPayRequest request = new WalletGoPayRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.recordId = recordId;
		// Each payment method has its own handler, so each server reply is read as that method's
		// response type.
		APITask task = new APITask(aquery, request, mWalletHandler, 0);
		task.start(this);
	}

	// Handling the message.
	private APIHandler mWalletHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			// Only OK is handled here; on any other code the screen stays open and the base
			// handler receives the message.
			switch (msg.what) {
			case APIHandler.OK:// 支付成功
				SCToastUtil.showToast(context, "支付成功");
				setResult(10);
				finish();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 微信支付
	private void wxAppPay() {
		showProgress(this);
		WXAppPayRequest request = new WXAppPayRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.recordId = recordId;
		APITask task = new APITask(aquery, request, mWXHandler, 0);
		task.start(this);
	}

	// Handling the message.
	private APIHandler mWXHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 获取微信支付参数
				PayOrderWXResponse response = (PayOrderWXResponse) msg.obj;
				// The flag is raised before the WeChat app opens, so the resume after switching
				// back to this app finds it set.
				wxPaySent = true;
				sendPayReq(response.result);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void sendPayReq(WXPay pay) {
		// Each field is copied as received from the server; the response's _package field goes
		// into packageValue.
		PayReq req = new PayReq();
		req.appId = pay.appid;
		req.partnerId = pay.partnerid;
		req.prepayId = pay.prepayid;
		req.nonceStr = pay.noncestr;
		req.timeStamp = pay.timestamp;
		req.packageValue = pay._package;
		req.sign = pay.sign;
		// This client is registered under the app id from the server response, not the one created
		// in onCreate.
		IWXAPI api_wx = WXAPIFactory.createWXAPI(this, pay.appid);
		api_wx.sendReq(req);
	}

	// 支付宝支付
	private void alipayPay() {
		showProgress(this);
		AlipayPayRequest request = new AlipayPayRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.recordId = recordId;
		APITask task = new APITask(aquery, request, mAliHandler, 0);
		task.start(this);
	}

	// Handling the message.
	private APIHandler mAliHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 获取订单信息
				AlipayInfoResponse response = (AlipayInfoResponse) msg.obj;
				aliPay(response.result);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * PayTask.pay blocks until Alipay returns, so it runs on a new thread. The raw result string
	 * is posted to mHandler with what = 1.
	 */
	private void aliPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(GoOrderPayActivity.this);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Created during activity construction with no Looper argument, so it runs on the main thread
	 * and can safely touch views and finish().
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// Status "9000" is the only one that finishes the screen with 10. "8000" shows the
				// still-confirming toast and any other status shows the failure toast, and both
				// keep the screen open so the user can retry.
				if (TextUtils.equals(resultStatus, "9000")) {
					SCToastUtil.showToast(context, "支付成功");
					setResult(10);
					finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						SCToastUtil.showToast(context, "支付结果确认中");
					} else {
						SCToastUtil.showToast(context, "支付失败");
					}
				}
				break;
			}
		}
	};
}

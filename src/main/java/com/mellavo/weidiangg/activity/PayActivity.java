/*
 * Shows one order passed in through the launching intent, lets the buyer act on it according to
 * its status, and sends each action to the server as an asynchronous APITask. onCreate fills the
 * screen and stores a drawable id as the tag of the main button, and onClick reads that tag to
 * decide whether the button pays, reminds the seller, confirms receipt or closes the screen. Each
 * request is paired with its own APIHandler field, which runs when the reply comes back. These
 * handlers usually open a follow-up screen or finish this one, and they send a not-logged-in error
 * to checkLoading.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.OrderDetailsAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AlertShopSendRequest;
import com.mellavo.weidiangg.api.request.GetDeliveryTypeRequest;
import com.mellavo.weidiangg.api.request.GetProductRequest;
import com.mellavo.weidiangg.api.request.GetShopInfoRequest;
import com.mellavo.weidiangg.api.request.OrderCancleRequest;
import com.mellavo.weidiangg.api.request.PayOrderWXRequest;
import com.mellavo.weidiangg.api.request.ReceiveOrderRequest;
import com.mellavo.weidiangg.api.request.UserPayOrderRequest;
import com.mellavo.weidiangg.api.response.GetDeliveryTypeResponse;
import com.mellavo.weidiangg.api.response.GetProductResponse;
import com.mellavo.weidiangg.api.response.GetShopInfoResponse;
import com.mellavo.weidiangg.api.response.PayOrderWXResponse;
import com.mellavo.weidiangg.model.ContentInfo;
import com.mellavo.weidiangg.model.UserOrder;
import com.mellavo.weidiangg.model.WXPay;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.mellavo.weidiangg.views.GetUserInfo;
import com.pelvano.ymhttp.views.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Holds the order being shown and the payment controls. The three payment text views act as one
 * radio group through their selected state, which onClick sets and the pay branch reads.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout postLayout, cashLayout, backLayout;
	private ImageView payIV;
	private TextView weixin, zhifubao, weidian, textTV, dateTV, cancleOrder, orderStatus;
	private LinearLayout payLayout, delivery, logisticsNoLayout;
	private MyListView proList;
	private OrderDetailsAdapter adapter;
	private UserOrder userOrder;
	/**
	 * Created in onCreate but only used for the support check. sendPayReq builds its own instance
	 * from the app id the server returns.
	 */
	private IWXAPI api;

	private GetUserInfo getUserInfo;

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the user's account data each time the screen comes back to the front, for
		// example after returning from a payment page.
		getUserInfo.getUser(aquery);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void backClicked() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClicked();
			result = true;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 统计应用启动数据
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_pay);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("订单支付");
		aquery.id(R.id.head_back).clicked(this, "backClicked");
		cancleOrder = aquery.id(R.id.head_right).getTextView();
		aquery.id(R.id.head_right).clicked(this, "cancleClicked");

		// 微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		// The order must be put in the intent as the serializable extra "userOrder". Nearly every
		// later step reads its fields, so a missing extra fails here.
		userOrder = (UserOrder) getIntent().getSerializableExtra("userOrder");

		aquery.id(R.id.pay_link_name).text("收货人：" + userOrder.userName);
		aquery.id(R.id.pay_link_phone).text("收货人联系电话：" + userOrder.userPhone);
		aquery.id(R.id.pay_link_addr).text("收货地址：" + userOrder.userAddr);
		aquery.id(R.id.pay_shop_name).text(userOrder.shopName).clicked(this);

		// Adds up the quantity of every line item. For example, lines with carCount 2 and 3 show
		// "共5件".
		int num = 0;
		for (ContentInfo oi : userOrder.contentInfos) {
			num += oi.carCount;
		}
		aquery.id(R.id.pay_pro_count).text("共" + num + "件");
		proList = (MyListView) findViewById(R.id.pay_pro_list);
		// A transparent selector, so tapping a row in the product list shows no highlight.
		proList.setSelector(new ColorDrawable(0));
		adapter = new OrderDetailsAdapter(context);
		adapter.setListData(userOrder.contentInfos);
		proList.setAdapter(adapter);
		proList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reloads the tapped product from the server by id. mProHandler then opens its
				// detail page from the full response.
				ContentInfo mContentInfo = (ContentInfo) parent.getAdapter().getItem(position);
				GetProductRequest mGetProductRequest = new GetProductRequest();
				mGetProductRequest.id = mContentInfo.id;
				APITask apiTask = new APITask(aquery, mGetProductRequest, mProHandler);
				apiTask.start(context);
			}
		});

		postLayout = (LinearLayout) findViewById(R.id.post_layout);
		cashLayout = (LinearLayout) findViewById(R.id.cash_layout);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);

		// Each fee row (postage, shop discount, refund) is hidden when its amount is zero and
		// otherwise shown with two decimals.
		if (userOrder.postPay == 0) {
			postLayout.setVisibility(View.GONE);
		} else {
			aquery.id(R.id.post_price).text("￥：" + String.format("%.2f", userOrder.postPay));
		}
		if (userOrder.cardMoney == 0) {
			cashLayout.setVisibility(View.GONE);
		} else {
			aquery.id(R.id.cash_price).text(userOrder.cardMoney + "元店铺优惠");
		}
		if (userOrder.backMoney == 0) {
			backLayout.setVisibility(View.GONE);
		} else {
			aquery.id(R.id.back_price).text("￥：" + String.format("%.2f", userOrder.backMoney));
		}
		// The amount shown is goods plus postage minus the shop discount, and backMoney plays no
		// part in it. For example, money 100, postPay 10 and cardMoney 5 show "￥：105.00".
		double showPrice = userOrder.money + userOrder.postPay - userOrder.cardMoney;
		aquery.id(R.id.pay_money).text("￥：" + String.format("%.2f", showPrice));

		weixin = aquery.id(R.id.pay_weixin).getTextView();
		// WeChat is chosen by default, so the pay branch always has one method selected until the
		// user taps another.
		weixin.setSelected(true);
		weixin.setOnClickListener(this);
		zhifubao = aquery.id(R.id.pay_zhifubao).getTextView();
		zhifubao.setOnClickListener(this);
		weidian = aquery.id(R.id.pay_weidian).getTextView();
		weidian.setOnClickListener(this);
		payIV = aquery.id(R.id.pay).getImageView();
		payIV.setOnClickListener(this);

		getUserInfo = new GetUserInfo(context);
		orderStatus = aquery.id(R.id.order_status).getTextView();
		aquery.id(R.id.order_number).text(userOrder.number);
		textTV = aquery.id(R.id.date_text).getTextView();
		dateTV = aquery.id(R.id.order_date).getTextView();
		payLayout = (LinearLayout) findViewById(R.id.order_will_pay_layout);
		delivery = (LinearLayout) findViewById(R.id.delivery_layout);
		logisticsNoLayout = (LinearLayout) findViewById(R.id.logisticsNo_layout);
		// An order without a delivery type hides the courier and tracking-number rows. The status
		// branch below hides them again for unpaid and unshipped orders.
		if (userOrder.deliveryTypeId == 0) {
			delivery.setVisibility(View.GONE);
			logisticsNoLayout.setVisibility(View.GONE);
		} else {
			aquery.id(R.id.order_delivery).text(userOrder.express);
			aquery.id(R.id.order_logisticsNo).text(userOrder.logisticsNo);
			aquery.id(R.id.order_check).text(Html.fromHtml("<u>查看物流</u>")).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDeliveryType();
				}
			});
		}

		// Cancelling is offered only for unpaid orders, so the header button starts hidden and
		// only status 0 shows it.
		cancleOrder.setVisibility(View.GONE);
		if (userOrder.orderStatus == 0) {
			cancleOrder.setVisibility(View.VISIBLE);
			orderStatus.setText("待付款");
			textTV.setText("下单时间：");
			dateTV.setText(userOrder.date);
			payLayout.setVisibility(View.VISIBLE);
			payIV.setBackgroundResource(R.drawable.will_pay);
			// The tag stores the same drawable id as the background. onClick switches on this tag,
			// so the button's look and its action always change together.
			payIV.setTag(R.drawable.will_pay);
			delivery.setVisibility(View.GONE);
			logisticsNoLayout.setVisibility(View.GONE);
		} else if (userOrder.orderStatus == 1) {
			orderStatus.setText("待发货");
			textTV.setText("下单时间：");
			dateTV.setText(userOrder.date);
			payIV.setBackgroundResource(R.drawable.will_send);
			payIV.setTag(R.drawable.will_send);
			delivery.setVisibility(View.GONE);
			logisticsNoLayout.setVisibility(View.GONE);
		} else if (userOrder.orderStatus == 2) {
			orderStatus.setText("待收货");
			textTV.setText("发货时间：");
			dateTV.setText(userOrder.senddate);
			payIV.setBackgroundResource(R.drawable.will_take);
			payIV.setTag(R.drawable.will_take);
		} else if (userOrder.orderStatus == 3) {
			orderStatus.setText("完成");
			textTV.setText("确认收货时间：");
			dateTV.setText(userOrder.receivedate);
			payIV.setBackgroundResource(R.drawable.order_complate);
			payIV.setTag(R.drawable.order_complate);
		}
		// Repeats the same total worked out above, in a second place on the screen.
		aquery.id(R.id.show_total_money).text("￥：" + String.format("%.2f", showPrice));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_shop_name:
			GetShopInfoRequest mGetShopInfoRequest = new GetShopInfoRequest();
			// shopId is narrowed to int because the shop request takes an int id.
			mGetShopInfoRequest.id = (int) userOrder.shopId;
			APITask apiTask = new APITask(aquery, mGetShopInfoRequest, mshophandler);
			apiTask.start(context);
			break;
		case R.id.pay_weixin:
			// Selecting one method clears the other two, so only one pay method runs in the pay
			// branch.
			weixin.setSelected(true);
			zhifubao.setSelected(false);
			weidian.setSelected(false);
			break;
		case R.id.pay_zhifubao:
			weixin.setSelected(false);
			zhifubao.setSelected(true);
			weidian.setSelected(false);
			break;
		case R.id.pay_weidian:
			weixin.setSelected(false);
			zhifubao.setSelected(false);
			weidian.setSelected(true);
			break;
		case R.id.pay:
			// Dispatches on the tag set in onCreate. Status 0 pays, 1 reminds the seller, 2
			// confirms receipt and 3 closes the screen.
			switch ((Integer) payIV.getTag()) {
			case R.drawable.will_pay:
				// 支付
				if (weixin.isSelected()) {
					// 判断是否支持微信支付
					boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
					if (isPaySupported) {
						payByWX();
					} else {
						SCToastUtil.showToast(context, "对不起，您的微信版本低于5.0，无法支持微信支付，请您尽快升级！");
					}
				}
				if (zhifubao.isSelected()) {
					payByZFB();
				}
				if (weidian.isSelected()) {
					payByWD();
				}
				break;
			case R.drawable.will_send:
				// 提醒卖家发货
				showProgress(this);
				// Shows a progress dialog first, and alertHandler dismisses it when the reply
				// arrives.
				AlertShopSendRequest mAlertShopSendRequest = new AlertShopSendRequest();
				mAlertShopSendRequest.orderId = userOrder.id;
				APITask apiTask3 = new APITask(aquery, mAlertShopSendRequest, alertHandler);
				apiTask3.start(context);
				break;
			case R.drawable.will_take:
				// 收货
				showProgress(this);
				// Confirms receipt using the order id and its user id. receiveHandler closes the
				// screen when this succeeds.
				ReceiveOrderRequest receiveOrderRequest = new ReceiveOrderRequest();
				receiveOrderRequest.id = userOrder.id;
				receiveOrderRequest.userId = userOrder.userId;
				APITask apiTask2 = new APITask(aquery, receiveOrderRequest, receiveHandler);
				apiTask2.start(context);
				break;
			case R.drawable.will_appraise:
				// 评价
				SCToastUtil.showToast(context, "功能正在开发中，敬请期待！");
				break;
			case R.drawable.order_complate:
				// 完成
				finish();
				break;
			}
			break;
		}
	}

	/**
	 * Asks the server for the courier company of the order's delivery type. Its code is needed to
	 * build the tracking page address in deliveryHandler.
	 */
	private void getDeliveryType() {
		showProgress(this);
		GetDeliveryTypeRequest getDeliveryTypeRequest = new GetDeliveryTypeRequest();
		getDeliveryTypeRequest.deliveryId = userOrder.deliveryTypeId;
		APITask apiTask = new APITask(aquery, getDeliveryTypeRequest, deliveryHandler);
		apiTask.start(context);
	}

	/**
	 * Called from the header button by name, through the clicked binding in onCreate. It sends the
	 * cancel request with the stored session id, and cancleHandler closes the screen on success.
	 */
	public void cancleClicked() {
		OrderCancleRequest orderCancleRequest = new OrderCancleRequest();
		orderCancleRequest.userId = userOrder.userId;
		orderCancleRequest.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		orderCancleRequest.orderId = userOrder.id;
		APITask apiTask = new APITask(aquery, orderCancleRequest, cancleHandler);
		apiTask.start(context);
	}

	/**
	 * Only asks the server to prepare a WeChat payment. The actual pay request is sent later by
	 * WXHandler through sendPayReq.
	 */
	private void payByWX() {
		PayOrderWXRequest payOrderWXRequest = new PayOrderWXRequest();
		payOrderWXRequest.orderId = userOrder.id;
		payOrderWXRequest.userId = userOrder.userId;
		APITask apiTask2 = new APITask(aquery, payOrderWXRequest, WXHandler);
		apiTask2.start(context);
	}

	/**
	 * 调用微信支付的方法 进行支付
	 */
	private void sendPayReq(WXPay wxPay) {
		PayReq req = new PayReq(); // 一个微信支付请求对象
		req.appId = wxPay.appid; // 微信支付的开放平台上申请的app id
		req.partnerId = wxPay.partnerid; // 商户的微信id
		req.prepayId = wxPay.prepayid; // 服务器端传回来的预支付id
		req.nonceStr = wxPay.noncestr; // 随机字符串
		req.timeStamp = wxPay.timestamp;
		req.packageValue = wxPay._package;
		req.sign = wxPay.sign;// 签名
		// Registers with the app id from the server's reply rather than with the field api, so the
		// pay request goes under the id the server signed for.
		IWXAPI api = WXAPIFactory.createWXAPI(this, wxPay.appid);
		// 支付
		api.sendReq(req);
	}

	/**
	 * Pays in a WebActivity instead of through the server API. The page address carries the user
	 * id, the stored session id and the order id as query parameters.
	 */
	private void payByZFB() {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("main_head_title", "支付宝支付");
		intent.putExtra("inputMode", 1);
		intent.putExtra("web_view_url", "https://www.pay-service.example/service2/aliPayOrder?userId=" + userOrder.userId + "&sessionId="
				+ PreferenceUtil.readStringValue(context, "sessionId") + "&orderId=" + userOrder.id);
		context.startActivity(intent);
	}

	/**
	 * Pays through the server in one request with the user, session and order ids. WDHandler
	 * reports the result.
	 */
	private void payByWD() {
		UserPayOrderRequest request = new UserPayOrderRequest();
		request.userId = userOrder.userId;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.orderId = userOrder.id;
		APITask apiTask = new APITask(aquery, request, WDHandler);
		apiTask.start(context);
	}

	/**
	 * Each APIHandler below handles two kinds of message: OK carries the typed response in
	 * msg.obj, and ERROR carries a message string. A not-logged-in message sends the user to
	 * checkLoading. super.handleMessage runs last in every case.
	 */
	private APIHandler mProHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				GetProductResponse productResponse = (GetProductResponse) msg.obj;
				Intent intent = new Intent(context, ProductActivity.class);
				intent.putExtra("productInfo", productResponse.result);
				context.startActivity(intent);
				// This screen is finished after the product page opens, so going back from that
				// page does not return to this order.
				finish();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	private APIHandler mshophandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				GetShopInfoResponse shopResponse = (GetShopInfoResponse) msg.obj;
				Intent intent = new Intent(context, ShopDetailsActivity.class);
				intent.putExtra("shopInfo", shopResponse.result);
				context.startActivity(intent);
				finish();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Opens the courier's tracking web page, built from the company code in the reply plus the
	 * order's tracking number.
	 */
	private APIHandler deliveryHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				GetDeliveryTypeResponse getDeliveryTypeResponse = (GetDeliveryTypeResponse) msg.obj;
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("main_head_title", "查看物流");
				intent.putExtra("web_view_url", "http://m.kuaidi100.com/index_all.html?type="
						+ getDeliveryTypeResponse.result.deliveryCorp.code + "&postid=" + userOrder.logisticsNo);
				startActivity(intent);
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * A successful cancel shows a toast and finishes, because the order shown here is no longer
	 * valid.
	 */
	private APIHandler cancleHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "订单已取消！");
				finish();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * The reminder only shows a toast on success, and the screen stays open.
	 */
	private APIHandler alertHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "已向卖家发送提醒信息，请您耐心等待！");
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	private APIHandler receiveHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "操作成功！");
				finish();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * A reply without a result does nothing, so no payment request reaches the WeChat SDK.
	 */
	private APIHandler WXHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				PayOrderWXResponse payOrderWXResponse = (PayOrderWXResponse) msg.obj;
				if (payOrderWXResponse.result != null) {
					sendPayReq(payOrderWXResponse.result);
				}
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	private APIHandler WDHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "支付成功");
				// Reloads the user's data after paying, then finishes so the caller sees the new
				// state.
				getUserInfo.getUser(aquery);
				finish();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}

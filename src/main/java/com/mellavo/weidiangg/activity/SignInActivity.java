/*
 * Shows a seven-day sign-in streak screen. It loads the per-day reward table, then the user's last
 * sign-in record, and from those works out which cycle day comes next, lights the days already
 * done and places a reminder bubble over the next day. Control runs onCreate → signSetList →
 * signSetHandler → lastSignIn → lastHandler → getSignInDays. The sign-in button calls userSign,
 * whose handler reruns lastSignIn and reloadUser to refresh the streak and the point total.
 * signInSets and signInDays are the shared state: the list must be filled before anything indexes
 * it, and signInDays picks both the reward shown and where the bubble goes.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GetUserRequest;
import com.mellavo.weidiangg.api.request.SignInRequest;
import com.mellavo.weidiangg.api.request.SignInSetRequest;
import com.mellavo.weidiangg.api.request.UserSignRequest;
import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.api.response.SignInResponse;
import com.mellavo.weidiangg.api.response.SignInSetResponse;
import com.mellavo.weidiangg.model.SignIn;
import com.mellavo.weidiangg.model.SignInSet;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInActivity extends BaseActivity implements OnClickListener {

	/**
	 * Cells for the seven days of the cycle, filled from dayIndexs and tvDayIndexs in onCreate;
	 * index i is cycle day i+1.
	 */
	private ImageView[] days = new ImageView[7];
	private TextView[] tvDays = new TextView[7];
	private RelativeLayout btnSignIn; // 立即签到按钮
	private TextView signInNow; // 立即签到
	/**
	 * Index of the next cycle day, 0 to 6, which is also the count of days already done in the
	 * current cycle; only lastHandler sets it.
	 */
	private int signInDays = 0; // 上次签到天数
	private LinearLayout btnRule; // 签到规则
	private ImageView signInWaggle; // 摇一摇按钮
	private ImageView signInRubber; // 刮一刮按钮
	private SignIn signIn;
	private TextView integral; // 本次签到可得积分
	private TextView integralNow; // 当前积分
	private TextView reminderInfo; // 签到提示
	private ImageView infoFrame; // 签到信息框
	private RelativeLayout infoFrameLayout; // 签到信息框layout
	private int[] dayIndexs = { R.id.sign_in_day_1, R.id.sign_in_day_2, R.id.sign_in_day_3, R.id.sign_in_day_4,
			R.id.sign_in_day_5, R.id.sign_in_day_6, R.id.sign_in_day_7 };
	private int[] tvDayIndexs = { R.id.sign_in_day_1_tv, R.id.sign_in_day_2_tv, R.id.sign_in_day_3_tv,
			R.id.sign_in_day_4_tv, R.id.sign_in_day_5_tv, R.id.sign_in_day_6_tv, R.id.sign_in_day_7_tv };
	private LinearLayout signInWeixin; // 微信好友邀请成小伙伴
	private LinearLayout signInZone; // QQ空间邀请成小伙伴
	private UserInfo userInfo;
	/**
	 * Screen positions written by the post in onCreate; only index 1, the y value, is read, in
	 * getSignInDays.
	 */
	private int[] infoFrameLoca = new int[2];
	private int[] reminderInfoLoca = new int[2];
	/**
	 * Reward per cycle day in server order; lastHandler and getSignInDays index it by signInDays,
	 * so it needs an entry for every day up to the current one.
	 */
	private List<SignInSet> signInSets = new ArrayList<SignInSet>();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private APIHandler userSignHandler = new APIHandler(this) {
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			// On success both the streak record and the point total are stale, so both are
			// requested again; lastSignIn reopens the progress dialog that was just closed.
			case APIHandler.OK:
				SCToastUtil.showToast(context, "签到成功");
				lastSignIn();
				reloadUser();
				break;
			case APIHandler.ERROR:
				// Only this exact not-logged-in message leads to checkLoading; any other error
				// just falls through to the base handler.
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private APIHandler userHandler = new APIHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			// No cancelProgress here, since reloadUser never opens a dialog.
			switch (msg.what) {
			case APIHandler.OK:
				LoginResponse res = (LoginResponse) msg.obj;
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("userInfo", res.result);
				// Stored wrapped in a map under the key "userInfo", the same shape onCreate reads
				// back with get("userInfo").
				PreferenceUtil.saveObject(context, "userInfo", data);
				integralNow.setText(new StringBuilder().append(res.result.integral));
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private APIHandler lastHandler = new APIHandler(this) {

		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SignInResponse res = (SignInResponse) msg.obj;
				signIn = res.result;
				// createDate is compared as a string with today's and yesterday's dates, so the
				// formats must match. A sign-in today or yesterday keeps the streak, and anything
				// older resets to day one. Example: days 9, signed yesterday, gives 9 % 7 = 2, so
				// two cells are lit and day 3's reward is shown; days 7 gives 0 and a fresh cycle.
				if (signIn.createDate.equals(getToday())) {
					signInDays = signIn.days % 7;
					// Today's sign-in is done, so only the button label changes; a click still
					// sends a sign-in request.
					signInNow.setText("明日签到");
				} else if (signIn.createDate.equals(getDateBefore(1))) {
					signInDays = signIn.days % 7;
				} else {
					signInDays = 0;
				}
				// This is the reward for the next sign-in, not the last one.
				integral.setText(new StringBuilder().append(signInSets.get(signInDays).point));
				infoFrameLayout.setVisibility(View.VISIBLE);
				reminderInfo.setText("连续签到" + (signInDays + 1) + "天，可领取" + signInSets.get(signInDays).point + "积分");
				getSignInDays();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	private APIHandler signSetHandler = new APIHandler(this) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				SignInSetResponse res = (SignInSetResponse) msg.obj;
				// Appends to a list that starts empty; signSetList runs once per onCreate, so
				// index i lines up with cycle day i+1. The streak is fetched only after this,
				// because lastHandler indexes the list.
				signInSets.addAll(res.result);
				lastSignIn();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Also wired to the header back button through aquery by method name, so both exits clear the
	 * image loader's memory cache before finishing.
	 */
	public void backClicked() {
		imageLoader.clearMemoryCache();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back goes through backClicked; every other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClicked();
			ret = true;

		}
		return ret;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_sign_in);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("天天签到抽奖兑换豪礼").textSize(14);
		aquery.id(R.id.head_back).clicked(this, "backClicked");
		// The background height keeps a fixed ratio to the width W; for example, W 720 gives a
		// height of 618.
		showImage(R.drawable.sign_in_bg, aquery, R.id.sign_in_bg, W, (int) (W * 0.85833335f));

		// 签到按钮
		btnSignIn = (RelativeLayout) findViewById(R.id.sign_in_btn);
		btnSignIn.setOnClickListener(this);
		// 立即签到
		signInNow = (TextView) findViewById(R.id.sign_in_right_now);

		integral = (TextView) findViewById(R.id.sign_in_info_integral);
		integralNow = (TextView) findViewById(R.id.sign_in_info_integral_now);
		// Reads the user cached under "userInfo" and takes integral straight from it, so a cached
		// user must already exist.
		userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo").get("userInfo");
		integralNow.setText(new StringBuilder().append(userInfo.integral));

		// 签到天数
		for (int i = 0; i < 7; i++) {
			days[i] = (ImageView) findViewById(dayIndexs[i]);
			tvDays[i] = (TextView) findViewById(tvDayIndexs[i]);
		}
		// 签到信息框
		infoFrameLayout = (RelativeLayout) findViewById(R.id.sign_in_info_frame_layout);
		infoFrame = (ImageView) findViewById(R.id.sign_in_info_frame);
		reminderInfo = (TextView) findViewById(R.id.sign_in_reminder_info);
		// Only the y values are used later, as the fixed row for the frame and its text; they are
		// read once the views are laid out.
		infoFrame.post(new Runnable() {
			@Override
			public void run() {
				infoFrame.getLocationOnScreen(infoFrameLoca);
				reminderInfo.getLocationOnScreen(reminderInfoLoca);
			}
		});

		// 规则
		btnRule = (LinearLayout) findViewById(R.id.sign_in_rule);
		btnRule.setOnClickListener(this);

		// 摇一摇赢豪礼
		signInWaggle = (ImageView) findViewById(R.id.sign_in_waggle);
		signInWaggle.setOnClickListener(this);
		// 刮刮乐赢豪礼
		signInRubber = (ImageView) findViewById(R.id.sign_in_rubber);
		signInRubber.setOnClickListener(this);

		// 邀请好友成小伙伴
		signInWeixin = (LinearLayout) findViewById(R.id.sign_in_weixin);
		signInWeixin.setOnClickListener(this);
		signInZone = (LinearLayout) findViewById(R.id.sign_in_zone);
		signInZone.setOnClickListener(this);
		// 积分
		aquery.id(R.id.jifen).clicked(this);

		aquery.id(R.id.ten_recharge).clicked(this);
		aquery.id(R.id.twenty_recharge).clicked(this);
		aquery.id(R.id.more_recharge).clicked(this);
		// Starts the load chain; no streak data is shown until it returns.
		signSetList();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_btn:
			// Signing is blocked until the reward table has loaded, since the follow-up in
			// lastHandler indexes it.
			if (signInSets.size() > 0) {
				userSign();
			}
			break;
		case R.id.sign_in_rule:
			String ruleStr = "为了增进与微店购物买家的互动，微店购物特推出签到赠送积分功能，每次签到根据规则赠送一定的积分。积分的使用参考《微店购物积分说明》，具体签到规则如下：\n"
					+ "签到限制\n" + "  1、用户必须处于登录状态\n" + "  2、每天只能签到一次\n" + "  3、连续签到赠送更多积分，7天为一个循环。\n"
					+ "  4、暂无补签功能\n" + "连续签到规则\n" + "  1、首次签到。赠送10个积分\n" + "  2、连续签到2天，赠送20个积分\n"
					+ "  3、连续签到3天，赠送30个积分\n" + "  4、连续签到4天，赠送40个积分\n" + "  5、连续签到5天，赠送50个积分\n"
					+ "  6、连续签到6天，赠送60个积分\n" + "  7、连续签到7天，赠送70个积分\n" + "注：为了更好的用户体验，可能会微调签到规则，请及时关注";
			showAlert("签到规则说明\n\n" + ruleStr, "知道了", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
				}
			}, "", null, "", null);
			break;
		case R.id.sign_in_waggle:
			startActivity(new Intent(context, WaggleActivity.class));
			break;
		case R.id.sign_in_rubber:
			startActivity(new Intent(context, RubberActivity.class));
			break;
		case R.id.jifen:
			String jifenStr = "微店购物积分是微店购物用户在www.mall.example网站和微店购物App上签到，购物，评论...获得的通用积分，也是用户在微店购物中兑换礼品的工具与特权身份的财富象征。\n"
					+ "积分获得\n" + "  1、每一张成功交易的订单，所付现金部分（按照支付金额1:1比例）都可获得积分；\n"
					+ "  2、分享产品赚取积分，登录用户在分享赚取积分页分享商品，赚取相应的积分；\n" + "  3、分享商品和店铺赚取积分；\n"
					+ "  4、登录微店购物App每日签到赚取积分（具体参考《签到规则说明》）。\n" + "  5、订单完成后对订单评论获取积分\n"
					+ "查询积分\n" + "您可以登录微店购物App-【我的微购】-【我的积分】查看您的积分明细。\n" + "积分用途\n" + "  1、兑换话费；\n"
					+ "  2、兑换积分产品；\n" + "  3、购物抵现。\n" + "积分细则\n" + "  1、不同账户积分不可合并使用；\n"
					+ "  2、积分只能在微店购物平台按照规定使用，不能提取；\n" + "  3、会员积分制度的最终解释权归“微店购物”所有。";
			showAlert("积分说明\n\n" + jifenStr, "知道了", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
				}
			}, "", null, "", null);
			break;
		case R.id.sign_in_weixin:
			shareToFriends(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_ico),
					"9个小伙伴，8个在签到，积分每天翻倍，手机话费从此有着落了，还差一个你，快来吧？", "9个小伙伴，8个在签到，积分每天翻倍，手机话费从此有着落了，还差一个你，快来吧？",
					"http://app.mall.example");
			break;
		case R.id.sign_in_zone:
			shareToQQZone(BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_ico), "微店购物",
					"9个小伙伴，8个在签到，积分每天翻倍，手机话费从此有着落了，还差一个你，快来吧？", "http://app.mall.example");
			break;
		// All three recharge buttons only show a coming-soon toast.
		case R.id.ten_recharge:
		case R.id.twenty_recharge:
		case R.id.more_recharge:
			SCToastUtil.showToast(context, "活动细化中，敬请期待");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示签到信息
	 */
	private void getSignInDays() {
		// Lights cells 0 to signInDays-1; nothing here resets cells, it only lights them.
		for (int i = 0; i < signInDays; i++) {
			days[i].setBackgroundResource(R.drawable.sign_in_day_pressed);
			tvDays[i].setTextColor(Color.rgb(254, 228, 141));
		}
		// For indices 5 and 6 the right-pointing frame is used, and both views move left by w plus
		// two-thirds of the frame width plus 2. Example: W 720 (so w 30), cell left 500 and frame
		// width 180 give x = 500 - 30 - 120 - 2 = 348. Every other day sits w to the left of its
		// cell.
		int w = W / 24;
		if (signInDays > 4) {
			infoFrame.setBackgroundResource(R.drawable.sign_in_info_frame_right);
			setLayoutX(infoFrame,
					days[signInDays].getLeft() - w - (getViewWH(infoFrame)[0] * 2 / 3) - 2,
					infoFrameLoca[1]);
			setLayoutX(reminderInfo,
					days[signInDays].getLeft() - w - (getViewWH(infoFrame)[0] * 2 / 3) - 2,
					reminderInfoLoca[1]);
		} else {
			setLayoutX(infoFrame, days[signInDays].getLeft() - w, infoFrameLoca[1]);
			setLayoutX(reminderInfo, days[signInDays].getLeft() - w, reminderInfoLoca[1]);
		}

	}

	/**
	 * 用户签到
	 */
	private void userSign() {
		// Sends the userId and sessionId read from preferences; userSignHandler closes the
		// progress dialog.
		showProgress(this);
		UserSignRequest request = new UserSignRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, userSignHandler);
		task.start(context);
	}

	/**
	 * Opens no progress dialog; userHandler updates the cached user and the points text.
	 */
	private void reloadUser() {
		GetUserRequest request = new GetUserRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, userHandler);
		task.start(context);
	}

	private void lastSignIn() {
		// lastHandler closes this dialog first, on any result.
		showProgress(this);
		SignInRequest request = new SignInRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, lastHandler);
		task.start(context);
	}

	/**
	 * Sends no user credentials; its handler starts lastSignIn, so the table is in place before
	 * the streak is read.
	 */
	private void signSetList() {
		SignInSetRequest request = new SignInSetRequest();
		APITask task = new APITask(aquery, request, signSetHandler);
		task.start(context);
	}
}

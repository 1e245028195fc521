/*
 * Lets the user pick how many slots to buy in one round of the goods passed in the intent as
 * "goGoods", then submits the order and opens payment. buyCount holds the chosen count and is
 * shared by the minus, plus and typed-entry listeners, the submit request and the success handler,
 * which all keep it between 1 and goGoods.shengyucishu. On a successful order the goods entry is
 * deleted from the local GoGoodsDB and GoOrderPayActivity is started for a result. When that
 * screen returns result code 10, this screen also returns 10 and finishes.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GoGoodsRecordIdRequest;
import com.mellavo.weidiangg.api.response.GoGoodsRecordIdResponse;
import com.mellavo.weidiangg.db.GoGoodsDB;
import com.mellavo.weidiangg.model.GoGoods;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.mellavo.weidiangg.windows.EditTextPW;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class GoGoodsSubmitOrderActivity extends BaseActivity {
	private ImageView goodsImage;
	private TextView goodsName;
	private TextView zongCiShu;
	private TextView shengCiShu;
	private TextView buyNum;
	/**
	 * Starting default only; onCreate always replaces it from the remaining count.
	 */
	private int buyCount = 10;
	private GoGoods goGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.ac_submit_goods_order);
		aquery.id(R.id.main_head).getView().bringToFront();
		((AQuery) aquery.id(R.id.head_title)).text("夺宝订单");
		((AQuery) aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
		// The extra must be present, because the lines below read its fields with no null check.
		goGoods = (GoGoods) getIntent().getSerializableExtra("goGoods");
		goodsImage = aquery.id(R.id.goods_image).getImageView();
		ViewGroup.LayoutParams para = goodsImage.getLayoutParams();
		// Side length is a fixed fraction of W, truncated by the int cast; width and height are
		// equal, so the image is square.
		para.height = (int) (W * 0.14814815f);
		para.width = (int) (W * 0.14814815f);
		goodsImage.setLayoutParams(para);
		goodsName = aquery.id(R.id.goods_name).getTextView();
		zongCiShu = aquery.id(R.id.zong_ci_shu).getTextView();
		shengCiShu = aquery.id(R.id.sheng_ci_shu).getTextView();
		buyNum = aquery.id(R.id.buy_num).getTextView();
		// The image path has "YM0000" replaced with "430X430" and is loaded at 430 by 430.
		goodsImage.setImageBitmap(getImage(
				goGoods.goodsImage.replace("YM0000", "430X430"), 430, 430));
		goodsName.setText("(第" + goGoods.qishu + "期)" + goGoods.goodsName);
		zongCiShu.setText("总需：" + goGoods.zongcishu + "人次");
		shengCiShu.setText(goGoods.shengyucishu + "");
		// The starting count is the smaller of 10 and the remaining count: 4 remaining starts at
		// 4, 25 remaining starts at 10.
		if (goGoods.shengyucishu < 10) {
			buyCount = goGoods.shengyucishu;
			buyNum.setText(goGoods.shengyucishu + "");
		} else {
			buyCount = 10;
			buyNum.setText("10");
		}
		aquery.id(R.id.buy_down).getImageView()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The minus button stops at 1, so the count never drops below one slot.
						if (buyCount != 1) {
							buyCount--;
							buyNum.setText(buyCount + "");
						}
					}
				});
		aquery.id(R.id.buy_up).getImageView()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The plus button stops once the count equals the remaining count; the
						// other paths never set it higher, so equality is the upper bound.
						if (buyCount != goGoods.shengyucishu) {
							buyCount++;
							buyNum.setText(buyCount + "");
						}
					}
				});
		buyNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new EditTextPW(GoGoodsSubmitOrderActivity.this, buyNum, "购买数量",
						new EditTextPW.CallBackEdit() {
							@Override
							public void money(String main_money) {
							}

							@Override
							public void back(int i) {
								// A typed value above the remaining count is clamped to it, and one
								// below 1 is raised to 1; other values are used as typed.
								if (i > goGoods.shengyucishu) {
									// For example, with 7 remaining, typing 20 gives 7, typing 0
									// gives 1 and typing 5 gives 5.
									buyCount = goGoods.shengyucishu;
								} else if (i < 1) {
									buyCount = 1;
								} else {
									buyCount = i;
								}
								buyNum.setText(buyCount + "");
							}
						});
			}
		});
		aquery.id(R.id.goods_rule).getTextView()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Opens the rules page in WebActivity, passing the header title and the
						// page address as extras.
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("main_head_title", "夺宝规则");
						intent.putExtra("web_view_url",
								"http://www.shop.example/mobile/GoGoodsMobile_calculateRule");
						context.startActivity(intent);
					}
				});
		aquery.id(R.id.buy_now).getTextView()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The order uses whatever buyCount holds at the moment of the click.
						subGoRecord();
					}
				});
	}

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

	// 竞购下单
	private void subGoRecord() {
		showProgress(this);
		GoGoodsRecordIdRequest request = new GoGoodsRecordIdRequest();
		// The user id and session id come from the stored preferences; the server uses them to
		// identify the buyer.
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.batchId = goGoods.id;
		request.gocishu = buyCount;
		// The result comes back as a Message to mHandler on the UI thread.
		APITask task = new APITask(aquery, request, mHandler, 0);
		task.start(this);
	}

	// Handling the message.
	private APIHandler mHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is closed before any branch, so every result ends the wait.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 下单成功，跳转支付
				Intent intent;
				SCToastUtil.showToast(context, "下单成功，请支付");
				// The local goods entry is removed only after the server has created the order.
				GoGoodsDB.getInstance(context).deleteGoods(goGoods.id);
				GoGoodsRecordIdResponse response = (GoGoodsRecordIdResponse) msg.obj;
				intent = new Intent(context, GoOrderPayActivity.class);
				// The displayed name, with its round prefix, is passed on so the payment screen
				// shows the same text.
				intent.putExtra("goodsName", goodsName.getText().toString());
				intent.putExtra("recordId", response.result);
				intent.putExtra("gocishu", buyCount);
				// The request code 10 has no matching check in onActivityResult, which acts on the
				// result code alone.
				startActivityForResult(intent, 10);
				break;
			case APIHandler.CANCEL:// 跳转验证手机号
				// A CANCEL result sends the user to phone verification instead of payment.
				startActivity(new Intent(context, PhoneAuthenActivity.class));
				break;
			case APIHandler.ERROR:
				// Only this exact not-logged-in message triggers checkLoading; other errors do
				// nothing here.
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			// The base handler still runs for every code after the local branch.
			super.handleMessage(msg);
		}

	};

	// 返回数据处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each path by which the payment screen finishes returns 10, so any exit from payment also
		// closes this screen and passes 10 back.
		if (resultCode == 10) {
			setResult(10);
			finish();
		}
	}
}

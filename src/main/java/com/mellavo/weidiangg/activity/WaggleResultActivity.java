/*
 * Shows the result of a cash shake draw: on creation, and after each phone shake while the screen
 * is resumed, it sends a draw request with the stored user id and session id. The handler then
 * fills the screen from the returned DrawCash. A nonzero shopId selects the product panel (image,
 * prices, detail link), while zero selects the no-product panel. Shake detection is registered in
 * onResume and removed in onPause, so shaking only draws while the screen is in front.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.UserDrawCashRequest;
import com.mellavo.weidiangg.api.response.UserDrawCashResponse;
import com.mellavo.weidiangg.model.DrawCash;
import com.mellavo.weidiangg.model.ProductInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.mellavo.weidiangg.views.GetUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.sensor.strategy.UMSensorStrategy;

public class WaggleResultActivity extends BaseActivity {
	/**
	 * Both registerShake and onPause use this one instance, so the listener added on resume is the
	 * one removed on pause.
	 */
	@SuppressWarnings("deprecation")
	private UMShakeService mShakeController = UMShakeServiceFactory
			.getShakeService("write.your.content");
	/**
	 * Holds the latest draw result, replaced by every OK or CANCEL reply; the product image
	 * listener reads it at click time, not when the listener was set.
	 */
	private DrawCash drawCash;
	private RelativeLayout productLayout, noProductLayout;
	private ImageView look;
	private TextView produceName, producePrice, produceValue;
	private Button share;
	private TextView reminder;
	private GetUserInfo getUserInfo;
	private Typeface tf;

	/**
	 * Receives the reply of every APITask started by getDrawCash. OK and CANCEL both carry a
	 * result and pick the panel by shopId, while ERROR reacts only to the not-logged-in message.
	 */
	private APIHandler drawCashHandler = new APIHandler (this ) {
		@Override
		public void handleMessage (Message msg ) {
			switch ( msg.what ) {
				case APIHandler.OK:
					UserDrawCashResponse userDrawCashResponse = (UserDrawCashResponse) msg.obj;
					drawCash = userDrawCashResponse.result;

					if (drawCash.shopId != 0) {
						productLayout.setVisibility (View.VISIBLE);
						noProductLayout.setVisibility (View.GONE);
						drawProductInfo ();
					} else {
						productLayout.setVisibility (View.GONE);
						noProductLayout.setVisibility (View.VISIBLE);
						drawNoProductInfo ();
					}

					// With shopId 0, shopInfo is never read and the app's own name is given as the
					// provider; otherwise the shop's name fills that slot, with onesMoney printed
					// as returned.
					if (drawCash.shopId == 0) {
						reminder.setText ("恭喜您摇到" + drawCash.onesMoney
								+ "元，本次现金由微店购物提供");
					} else {
						reminder.setText ("恭喜您摇到" + drawCash.onesMoney
								+ "元，本次现金由" + drawCash.shopInfo.name + "提供");
					}

					// Only a successful draw refreshes user info through GetUserInfo; the
					// cancelled case leaves it untouched.
					getUserInfo.getUser (aquery);
					break;
				case APIHandler.CANCEL:
					UserDrawCashResponse userDrawCashResponse1 = (UserDrawCashResponse) msg.obj;
					drawCash = userDrawCashResponse1.result;

					// A cancelled reply still carries a result, so its panel is drawn under the
					// daily-limit message.
					reminder.setText ("今天摇奖次数已用完，明天再来吧！");

					if (drawCash.shopId != 0) {
						productLayout.setVisibility (View.VISIBLE);
						noProductLayout.setVisibility (View.GONE);
						drawProductInfo ();
					} else {
						productLayout.setVisibility (View.GONE);
						noProductLayout.setVisibility (View.VISIBLE);
						drawNoProductInfo ();
					}
					break;
				case APIHandler.ERROR:
					if ("对不起，您没有登陆".equals (msg.obj )) {
						checkLoading ();
					}
					break;
			}
			super.handleMessage (msg );
		}
	};

	@Override
	public void onResume () {
		super.onResume ();
		registerShake ();
		MobclickAgent.onResume (this );
	}

	@Override
	public void onPause () {
		super.onPause ();
		mShakeController.unregisterShakeListener (WaggleResultActivity.this ); // 友盟控制摇一摇
		MobclickAgent.onPause (this );
	}
	
	public void backClicked () {
		finish ();
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event ) {
		boolean flag = false;
		// Only the back key is consumed and closes the screen; any other key returns false without
		// reaching the superclass handler.
		if ( keyCode == KeyEvent.KEYCODE_BACK) {
			backClicked ();
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState ) {
		super.onCreate (savedInstanceState );
		PushAgent mPushAgent = PushAgent.getInstance (context );
		mPushAgent.onAppStart ();
		this.setContentView (R.layout.activity_waresult );

		aquery.id (R.id.main_head ).getView ().bringToFront ();
		aquery.id (R.id.head_title ).text ("欢乐摇现金");
		// The handler method is looked up by name, so renaming backClicked breaks the header back
		// button.
		aquery.id (R.id.head_back ).clicked (this,"backClicked");

		// 控件初始化
		productLayout = (RelativeLayout) findViewById (R.id.waggle_result_produce_relative );
		noProductLayout = (RelativeLayout) findViewById (R.id.waggle_result_no_produce_relative );
		look = aquery.id (R.id.waggle_result_produce_look ).getImageView ();
		produceName = aquery.id (R.id.waggle_result_produce_name ).getTextView ();
		producePrice = aquery.id (R.id.waggle_result_produce_price ).getTextView ();
		produceValue = aquery.id (R.id.waggle_result_produce_value ).getTextView ();
		reminder = aquery.id (R.id.waggle_result_info ).getTextView ();
		share = aquery.id (R.id.waggle_result_produce_share ).getButton ();
		getUserInfo = new GetUserInfo (context );
		tf = Typeface.createFromAsset (getAssets(), "fonts/fangzheng.ttf");
		reminder.setTypeface(tf);

		// The first draw runs at once; later ones come from shakes registered in onResume.
		getDrawCash ();
	}

	// 友盟控制摇一摇
	private void registerShake () {
		// The threshold is set again before each registration, since registerShake runs on every
		// resume.
		mShakeController.setShakeSpeedShreshold (2000);
		mShakeController.registerShake (WaggleResultActivity.this,
				new UMSensorStrategy () {
					@Override
					public void shakeComplete () {
						// 这里实现"摇一摇"后的逻辑操作
						getDrawCash ();
					}
				});
	}

	// 摇奖
	private void getDrawCash () {
		// Each call builds a fresh request, so a shake while a request is pending starts another
		// one.
		UserDrawCashRequest userDrawCashRequest = new UserDrawCashRequest ();
		userDrawCashRequest.userId = PreferenceUtil.readLongValue (
				context, "userId");
		userDrawCashRequest.sessionId = PreferenceUtil.readStringValue (
				context, "sessionId");
		APITask apiTask = new APITask (aquery, userDrawCashRequest,
				drawCashHandler );
		apiTask.start (context );
	}

	// 有产品时填充
	private void drawProductInfo () {
		aquery.id (R.id.waggle_result_produce_image ).image (
				drawCash.productInfo.image, true, true, 0, 0, null, -1, 1 );
		produceName.setText (drawCash.productInfo.name );
		producePrice.setText ("￥" + drawCash.productInfo.price);
		// With a value of 0 this field is cleared, so no text from an earlier draw remains.
		if (drawCash.productInfo.value != 0) {
			// The strikethrough covers the whole string, sign included: a value of 59 gives ￥59,
			// spanned from 0 to 3.
			String str = "￥" + drawCash.productInfo.value;
			Spannable spannable = new SpannableString (str );
			// 设置为删除线
			spannable.setSpan (new StrikethroughSpan (), 0, str.length (),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			produceValue.setText (spannable );
		} else {
			produceValue.setText ("");
		}
		// Listeners are replaced on every product draw.
		look.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick (View v ) {
				ProductInfo productInfo = drawCash.productInfo;

				Intent intent = new Intent (context , ProductActivity.class);
				intent.putExtra ("productInfo", productInfo);
				context.startActivity (intent );
			}
		});

		share.setOnClickListener (new View.OnClickListener () {

			@Override
			public void onClick (View arg0 ) {
				shareToFriends (BitmapFactory.decodeResource (getResources(),
						R.drawable.logo_ico ),
						"太棒了，又摇到现金啦，\"微店购物\"只玩真的，每天100万现金让你摇，见者有份。",
						"太棒了，又摇到现金啦，\"微店购物\"只玩真的，每天100万现金让你摇，见者有份。",
						"http://app.shop.example" );

			}
		});
	}

	// 没有产品时填充
	private void drawNoProductInfo () {
		// Only the share button is set here; the product views keep what the last product draw
		// left, hidden while the product panel is gone.
		share.setOnClickListener (new View.OnClickListener () {

			@Override
			public void onClick (View arg0 ) {
				shareToFriends (BitmapFactory.decodeResource (getResources(),
						R.drawable.logo_ico ),
						"太棒了，又摇到现金啦，\"微店购物\"只玩真的，每天100万现金让你摇，见者有份。",
						"太棒了，又摇到现金啦，\"微店购物\"只玩真的，每天100万现金让你摇，见者有份。",
						"http://app.shop.example" );

			}
		});
	}
}

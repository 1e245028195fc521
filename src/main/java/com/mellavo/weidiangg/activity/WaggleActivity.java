/*
 * Shake screen: while the activity is resumed, it listens for shakes through the Umeng shake
 * service. A completed shake swaps the phone image for an animation, plays it, then uses timerRun
 * with a 240 delay to stop it and open WaggleResultActivity. The listener is registered in
 * onResume and removed in onPause, so shakes count only while the page is in front.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.sensor.strategy.UMSensorStrategy;

//摇一摇页面
public class WaggleActivity extends BaseActivity
{
	
	private ImageView waPhone;
	private AnimationDrawable waPhoneDrawable;
	private UMShakeService mShakeController = UMShakeServiceFactory.getShakeService("write.your.content");
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		//摇一摇
		if(mShakeController == null){
			mShakeController = UMShakeServiceFactory.getShakeService("write.your.content");
		}
		// Registered here rather than in onCreate so it pairs with the unregister in onPause.
		registerShake();
	} 
	@Override
	public void onPause()
	{
		super.onPause(); 
		MobclickAgent.onPause(this);

		//取消摇一摇的监听
		mShakeController.unregisterShakeListener(this);
	} 	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_waggle);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("欢乐摇现金");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		
		waPhone = aquery.id(R.id.waggle_phone).getImageView();
		// Static frame shown until a shake replaces the background with the animation.
		waPhone.setBackgroundResource(R.drawable.waggle_phone_3);
		
		TextView waRule = aquery.id(R.id.waggle_rule).getTextView();
		// Lets a long rule text scroll inside its view.
		waRule.setMovementMethod(new ScrollingMovementMethod());
	}
	
	private void registerShake(){

		 // 设置摇一摇的敏感度
		mShakeController.setShakeSpeedShreshold(2000); 
		//注册摇一摇的监听
		mShakeController.registerShake(this, new UMSensorStrategy() {
			
			@Override
			public void shakeComplete() {
				waPhone.setBackgroundResource(R.drawable.waggle_phone_ani);
				// 通过AnimationDrawable类来获得waPhone的背景
				waPhoneDrawable = (AnimationDrawable) waPhone.getBackground();
				//摇一摇结束
				waPhoneDrawable.start();
				//跳入下一页
				timerRun(new Runnable() {
					public void run()
					{
						// Stops the animation before moving on to the result page.
						waPhoneDrawable.stop();
						Intent intent = new Intent(context, WaggleResultActivity.class);
						startActivity(intent);
					}
				}, 240);
			}
		});
	
	}
	
	
}

/*
 * Edits the user's real name, sex, email and WeChat ID. onCreate fills the fields from the
 * UserInfo passed as the intent extra userInfo. Submitting sends ChangeUserInfoRequest to
 * changeInfoHandler; on success reloadUser fetches the user record, and userHandler saves it in
 * preferences and closes the screen. The screen therefore finishes only after both requests
 * succeed, in that order.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.ChangeUserInfoRequest;
import com.mellavo.weidiangg.api.request.GetUserRequest;
import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人信息页面
 */
public class UpdateNameActivity extends BaseActivity {
	/**
	 * Must be supplied as the userInfo extra; onCreate reads its fields right away.
	 */
	private UserInfo userInfo;
	private EditText name,sexStr,email,weixin;
	/**
	 * Label for the sex code shown in the editable sexStr field.
	 */
	private String sex;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_update_info);
		
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("修改信息");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		
		userInfo = (UserInfo)getIntent().getSerializableExtra("userInfo");
		
		name = aquery.id(R.id.update_name).getEditText();
		sexStr = aquery.id(R.id.update_sex).getEditText();
		email = aquery.id(R.id.update_email).getEditText();
		weixin =aquery.id(R.id.update_weixin).getEditText();
		
		name.setText(userInfo.realName);
		// Code 0 shows as 男; any other value shows as 女.
		if (userInfo.sex==0) sex = "男";
		else sex = "女"; 
		sexStr.setText(sex);
		email.setText(userInfo.email);
		weixin.setText(userInfo.weixin);
		
		aquery.id(R.id.submit_info).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modifyUserInfo();
			}
		});
		
	}
	
	private void modifyUserInfo(){
		ChangeUserInfoRequest request = new ChangeUserInfoRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		// Text is sent as typed, with no checks, so empty fields are sent as empty strings.
		request.realName = name.getText().toString();
		request.email = email.getText().toString();
		request.weixin = weixin.getText().toString();
		// Only the exact text 男 or 女 maps to 0 or 1; any other input leaves request.sex unassigned
		// here.
		if (sexStr.getText().toString().equals("男")) request.sex = 0;
		else if (sexStr.getText().toString().equals("女")) request.sex = 1;
		APITask task = new APITask(aquery,request,changeInfoHandler);
		task.start(context);
	}
	
	 private APIHandler changeInfoHandler = new APIHandler(context) {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "修改成功！");
				// The stored profile is refreshed only after the change succeeds.
				reloadUser();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) checkLoading();
				break;
			}
			super.handleMessage(msg);
		}
	};
		
	private APIHandler userHandler = new APIHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				LoginResponse response = (LoginResponse)msg.obj;
	            Map<String, Object> map = new HashMap<String, Object>();
	        	// The new user record is wrapped in a map under key userInfo and saved under the
	        	// same preference key; finish runs only after that save.
	        	map.put("userInfo", response.result);
	        	PreferenceUtil.saveObject(context, "userInfo", map);
	        	finish();
				break;

			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj)) checkLoading();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void reloadUser(){
		GetUserRequest request = new GetUserRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task  = new APITask(aquery,request,userHandler);
		task.start(context);
	}
}

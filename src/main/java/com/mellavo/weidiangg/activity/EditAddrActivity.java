/*
 * Lets the user fill in a delivery address and save it to the server, either as a new entry or as
 * a change to an existing one. When the launching Intent carries a UserAddr, its fields prefill
 * the form and saving goes through updateAddr with that address's id; otherwise addAddr sends the
 * current userId. A successful response to either request closes the page, and both handlers react
 * to the not-logged-in message by calling checkLoading.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AddAddressRequest;
import com.mellavo.weidiangg.api.request.UpdateAddrRequest;
import com.mellavo.weidiangg.model.UserAddr;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class EditAddrActivity extends BaseActivity {

	private EditText name;
	private EditText phone;
	private EditText code;
	private EditText addr;

	/**
	 * Null when adding a new address, and whether it is set decides both the prefill and which
	 * request the save button sends.
	 */
	private UserAddr userAddr;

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
		setContentView(R.layout.activity_edit_addr);
		aquery.id(R.id.head_title).text("编辑收货地址");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");

		name = aquery.id(R.id.addr_name).getEditText();
		phone = aquery.id(R.id.addr_phone).getEditText();
		code = aquery.id(R.id.addr_code).getEditText();
		addr = aquery.id(R.id.addr).getEditText();

		userAddr = (UserAddr) getIntent().getSerializableExtra("userAddr");
		if (userAddr != null) {
			name.setText(userAddr.name);
			phone.setText(userAddr.phone);
			code.setText(userAddr.zipCode);
			addr.setText(userAddr.address);

		}

		aquery.id(R.id.head_add).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty fields are rejected, a name or address of spaces only too, and the zip
				// code is never required.
				if (name.getText().toString().trim().length() == 0) {
					SCToastUtil.showToast(context, "请填写收件人姓名！");
					return;
				}
				if (phone.getText().toString().length() == 0) {
					SCToastUtil.showToast(context, "请填写收件联系电话！");
					return;
				}

				if (addr.getText().toString().trim().length() == 0) {
					SCToastUtil.showToast(context, "请填写收件地址！");
					return;
				}
				// Set before the request is sent, so the flag is 1 even if the server later
				// rejects the save.
				PreferenceUtil.saveIntValue(context, "updateAddr", 1);//标记地址已修改或添加
				if (userAddr != null) {
					updateAddr();
				} else {
					addAddr();
				}
			}
		});

	}

	private void addAddr() {
		showProgress(EditAddrActivity.this);
		AddAddressRequest request = new AddAddressRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.name = name.getText().toString();
		request.address = addr.getText().toString();
		request.phone = phone.getText().toString();
		// The zip code is sent as typed, which may be empty.
		request.zipCode = code.getText().toString();
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, addHandler);
		task.start(context);
	}

	private void updateAddr() {
		showProgress(EditAddrActivity.this);
		UpdateAddrRequest request = new UpdateAddrRequest();
		// The record is identified by the id of the passed-in address, and no userId is set on
		// this request, only the sessionId.
		request.id = userAddr.id;
		request.name = name.getText().toString();
		request.address = addr.getText().toString();
		request.phone = phone.getText().toString();
		request.zipCode = code.getText().toString();
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, updateHandler);
		task.start(context);
	}

	private APIHandler addHandler = new APIHandler(context) {
		public void handleMessage(android.os.Message msg) {
			// Runs before the switch so the dialog from addAddr closes on any outcome, errors
			// included.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 成功的回调
				SCToastUtil.showToast(context, "添加成功");
				// Returns to the previous screen after the add, while on error the form stays open
				// with its input.
				finish();
				break;
			case APIHandler.ERROR:// 登录超时，重新登录操作
				if("对不起，您没有登陆".equals(msg.obj)){
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	private APIHandler updateHandler = new APIHandler(context) {
		public void handleMessage(android.os.Message msg) {
			// Closes the dialog from updateAddr whatever the result.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 成功的回调
				SCToastUtil.showToast(context, "修改成功");
				finish();
				break;
			case APIHandler.ERROR:// 登录超时，重新登录操作
				if("对不起，您没有登陆".equals(msg.obj)){
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

}

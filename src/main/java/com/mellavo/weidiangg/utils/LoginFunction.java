/*
 * Sends a login request and, once the handler gets an OK message, stores the returned session id,
 * name and user id, the password given to login, and the whole user object in preferences. login
 * writes the context and password into fields before starting the task. The handler runs later and
 * reads those fields, so they must be set before a response arrives.
 */
package com.mellavo.weidiangg.utils;

import android.content.Context;
import android.os.Message;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.LoginRequest;
import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginFunction {
	private UserInfo userInfo;
	private Context context;
	private String pass;

	public void login(Context context, AQuery aquery, String account,
			String passWord) {
		this.context = context;
		// Kept so the handler can save it under "pass"; the stored password comes from this
		// argument, not from the response.
		this.pass = passWord;
		LoginRequest request = new LoginRequest();
		request.name = account;
		request.pass = passWord;
		APITask task = new APITask(aquery, request, loginHandler);

		task.start(context);
	}

	private APIHandler loginHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				LoginResponse result = (LoginResponse) msg.obj;
				userInfo = result.result;
				PreferenceUtil.saveStringValue(context, "sessionId",
						userInfo.sessionId);
				PreferenceUtil.saveStringValue(context, "name", userInfo.name);
				PreferenceUtil.saveStringValue(context, "pass", pass);
				PreferenceUtil.saveLongValue(context, "userId", userInfo.id);
				// The user is wrapped in a one-entry map keyed "userInfo" before saveObject, so
				// anything reading the "userInfo" preference gets that map back, not a bare
				// UserInfo.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userInfo", userInfo);
				PreferenceUtil.saveObject(context, "userInfo", map);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}

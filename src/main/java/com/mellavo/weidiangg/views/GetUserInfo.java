/*
 * Refreshes the stored user from the server, using the user id and session id already saved in
 * preferences. On an OK message the handler saves the user object as a one-entry map under
 * "userInfo" and overwrites the saved name and user id. The saved session id and password are left
 * unchanged. The constructor's context is used for reading the ids, starting the task and saving
 * the result.
 */
package com.mellavo.weidiangg.views;

import android.content.Context;
import android.os.Message;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GetUserRequest;
import com.mellavo.weidiangg.api.response.LoginResponse;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class GetUserInfo {
	private Context context;

	public GetUserInfo(Context context) {
		this.context = context;
	}

	public void getUser(AQuery aquery) {
		GetUserRequest request = new GetUserRequest();
		// These are the keys LoginFunction writes, so a successful login must come first for the
		// request to carry real values.
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, userHandler);

		task.start(context);
	}

	private APIHandler userHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				// The reply is read as a LoginResponse, the same type the login reply uses; its
				// result field holds the UserInfo that gets saved.
				LoginResponse result = (LoginResponse) msg.obj;
				UserInfo userInfo = result.result;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userInfo", userInfo);
				PreferenceUtil.saveObject(context, "userInfo", map);
				PreferenceUtil.saveStringValue(context, "name", userInfo.name);
				PreferenceUtil.saveLongValue(context, "userId", userInfo.id);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}

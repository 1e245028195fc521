/*
 * Builds one UserInfo from a JSON object through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends ApiTResponseBase<UserInfo> {
	@Override
	public UserInfo parserArrayItem(org.json.JSONObject json) throws JSONException {
		UserInfo obj = new UserInfo();
		obj.initFromJson(json);
		return obj;
	}
	/**
	 * Empty; the user is built in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

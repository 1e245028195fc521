/*
 * Extracts an unread count as the integer "data" field of the response object, read through
 * ParseUtils.getJsonInt.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnReadMsgCountResponse extends ApiIntegerResponse {

	@Override
	public int parseJsonInt(JSONObject jsonObj) throws JSONException {

		return ParseUtils.getJsonInt(jsonObj, "data");
	}

	@Override
	public void parseJsonObject(JSONObject jsonObj) throws JSONException {

	}
}

/*
 * Reads a single integer from the response's "data" field through ParseUtils.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应返点红本金，返回除返点时间
 */
public class DueCashCardResponse extends ApiIntegerResponse {
	@Override
	public int parseJsonInt(JSONObject json) throws JSONException {
		return ParseUtils.getJsonInt(json, "data");
	}
	/**
	 * Left empty because the one value this response carries is read in parseJsonInt.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
		
	}
}

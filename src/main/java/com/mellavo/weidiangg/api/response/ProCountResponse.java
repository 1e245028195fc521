/*
 * Reads one integer from the response's "data" field through ParseUtils.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProCountResponse extends ApiIntegerResponse {
	@Override
	public int parseJsonInt(JSONObject json) throws JSONException {
		return ParseUtils.getJsonInt(json, "data");
	}
	/**
	 * Empty since the value is read in parseJsonInt.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

/*
 * Reads a single string from the response's "data" field through ParseUtils.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多规格换取商品对应id
 */
public class GoodsSpecValResponse extends ApiStringResponse {
	@Override
	public String parseJsonString(JSONObject json) throws JSONException {
		return ParseUtils.getJsonString(json, "data");
	}
	/**
	 * Empty since the one value is read in parseJsonString.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

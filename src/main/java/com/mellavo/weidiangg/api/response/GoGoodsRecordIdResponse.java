/*
 * Reads a long from the response's "data" field through ParseUtils, for responses whose payload is
 * one number.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoodsRecordIdResponse extends ApiLongResponse {
	@Override
	public long parseJsonLong(JSONObject json) throws JSONException {
		return ParseUtils.getJsonLong(json, "data");
	}
	/**
	 * Empty because the single value is read in parseJsonLong.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

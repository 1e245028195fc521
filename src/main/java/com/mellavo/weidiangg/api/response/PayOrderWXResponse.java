/*
 * Builds one WXPay from a JSON object through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.WXPay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderWXResponse extends ApiTResponseBase<WXPay> {
	@Override
	public WXPay parserArrayItem(org.json.JSONObject json) throws JSONException {
		WXPay obj = new WXPay();
		obj.initFromJson(json);
		return obj;
	}
	/**
	 * Empty; the item comes from parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

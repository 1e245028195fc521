/*
 * Builds one ShopInfo straight from a JSON object through its initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopInfoResponse extends ApiTResponseBase<ShopInfo> {
	@Override
	public ShopInfo parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		ShopInfo object = new ShopInfo();
		object.initFromJson(json);
		return object;
	}
	/**
	 * Empty; parsing lives in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

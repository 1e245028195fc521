/*
 * Builds one GoodsBuyInfo from a JSON object through its own initFromJson; no nested objects are
 * read.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoodsBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	立即购买
 */
public class GoodsBuyInfoResponse extends ApiTResponseBase<GoodsBuyInfo> {
	@Override
	public GoodsBuyInfo parserArrayItem(org.json.JSONObject json) throws JSONException {
		GoodsBuyInfo buyInfo = new GoodsBuyInfo();
		buyInfo.initFromJson(json);
		return buyInfo;
	}
	
	/**
	 * Empty; all fields come from parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

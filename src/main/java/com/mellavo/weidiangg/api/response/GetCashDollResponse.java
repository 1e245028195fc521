/*
 * Builds one cash-doll record from a JSON object and fills its shopInfo from the nested "shop"
 * object.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CashDoll;
import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCashDollResponse extends ApiTResponseBase<CashDoll> {
	@Override
	public CashDoll parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		CashDoll object = new CashDoll();
		object.initFromJson(json);
		// "shop" is required: getJSONObject throws JSONException if it is absent or not an object.
		JSONObject shopJson = json.getJSONObject("shop");
		object.shopInfo = new ShopInfo();
		object.shopInfo.initFromJson(shopJson);
		return object;
	}
	/**
	 * Empty because the fields of this response are read in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

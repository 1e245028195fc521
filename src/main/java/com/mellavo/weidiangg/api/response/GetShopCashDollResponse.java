/*
 * List counterpart of GetCashDollResponse: each "data" element becomes a CashDoll whose shopInfo
 * is built from its nested "shop" object.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CashDoll;
import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShopCashDollResponse extends ListResponseBase<CashDoll> {
	@Override
	public CashDoll parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		CashDoll object = new CashDoll();
		object.initFromJson(json);
		// A missing or non-object "shop" throws JSONException and aborts the list.
		JSONObject shopJson = json.getJSONObject("shop");
		object.shopInfo = new ShopInfo();
		object.shopInfo.initFromJson(shopJson);
		return object;
	}
}

/*
 * Converts a shop-list item's JSON object into a ShopInfo, with the model's initFromJson doing all
 * field reading.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopListResponse extends ListResponseBase<ShopInfo> {
	@Override
	public ShopInfo parserArrayItem(JSONObject json) throws JSONException {
		ShopInfo shopInfo = new ShopInfo();
		shopInfo.initFromJson(json);
		return shopInfo;
	}
}

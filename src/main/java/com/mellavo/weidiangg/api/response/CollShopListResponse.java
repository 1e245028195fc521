/*
 * Turns each "data" element into a collected-shop record and fills its shopInfo from the nested
 * "shop" object.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CollectShop;
import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CollShopListResponse extends ListResponseBase<CollectShop> {
	@Override
	public CollectShop parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		CollectShop object = new CollectShop();
		object.initFromJson(json);
		// A missing or non-object "shop" throws JSONException, which propagates out of the whole
		// list parse.
		JSONObject shopJson = json.getJSONObject("shop");
		object.shopInfo = new ShopInfo();
		object.shopInfo.initFromJson(shopJson);
		return object;
	}
}

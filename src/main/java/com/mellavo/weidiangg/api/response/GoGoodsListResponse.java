/*
 * Parses each "data" element into a GoGoods with only its own fields; unlike GoGoodsResponse, no
 * winner info is built from userInfo.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoGoods;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoodsListResponse extends ListResponseBase<GoGoods> {
	@Override
	public GoGoods parserArrayItem(JSONObject json)
			throws JSONException {
		GoGoods object = new GoGoods();
		object.initFromJson(json);
		return object;
	}
}

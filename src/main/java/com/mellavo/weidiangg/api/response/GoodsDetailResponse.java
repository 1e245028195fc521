/*
 * Builds one GoodsDetail from a JSON object through its own initFromJson with no extra nested
 * parsing.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoodsDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品信息及活动信息
 */
public class GoodsDetailResponse extends ApiTResponseBase<GoodsDetail> {
	@Override
	public GoodsDetail parserArrayItem(org.json.JSONObject json) throws JSONException {
		GoodsDetail goods = new GoodsDetail();
		goods.initFromJson(json);
		return goods;
	}
	
	/**
	 * Left empty because the item is built in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

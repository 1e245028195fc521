/*
 * Builds one OrderCount from a JSON object through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.OrderCount;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCountResponse extends ApiTResponseBase<OrderCount> {

	@Override
	public OrderCount parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		OrderCount obj = new OrderCount();
		obj.initFromJson(json);
		return obj;
	}

	/**
	 * Empty; parsing is done in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
		
	}
}

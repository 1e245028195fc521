/*
 * Turns a JSON object into a WinOrder via its initFromJson, while the separate object-level parse
 * hook is overridden to take no action.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.WinOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class WinOrderResponse extends ApiTResponseBase<WinOrder> {

	@Override
	public void parseJsonObject(JSONObject jsonObject) throws JSONException {

	}

	@Override
	public WinOrder parserArrayItem(JSONObject json) throws JSONException {
		WinOrder order = new WinOrder();
		order.initFromJson(json);
		return order;
	}
}

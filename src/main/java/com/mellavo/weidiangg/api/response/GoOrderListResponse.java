/*
 * Parses each "data" element into a GoOrder and, when its userInfo string is non-empty, parses
 * that string as JSON into winnerInfo, as GoGoodsResponse does.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoOrder;
import com.mellavo.weidiangg.model.WinnerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GoOrderListResponse extends ListResponseBase<GoOrder> {

	@Override
	public GoOrder parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		GoOrder obj = new GoOrder();
		obj.initFromJson(json);
		// Non-empty text must be a valid JSON object, or JSONException stops the whole list.
		if(!obj.userInfo.equals("")){
			obj.winnerInfo = new WinnerInfo();
			JSONObject winner = new JSONObject(obj.userInfo);
			obj.winnerInfo.initFromJson(winner);
		}
		return obj;
	}

}

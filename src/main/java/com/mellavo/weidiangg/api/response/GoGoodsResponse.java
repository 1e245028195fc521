/*
 * Builds one GoGoods and, when its userInfo text is non-empty, parses that text as a JSON object
 * into winnerInfo.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoGoods;
import com.mellavo.weidiangg.model.WinnerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoodsResponse extends ApiTResponseBase<GoGoods> {

	@Override
	public GoGoods parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		GoGoods object = new GoGoods();
		object.initFromJson(json);
		// userInfo holds JSON as a string, so new JSONObject re-parses it; malformed text throws
		// JSONException, and an empty string skips the winner.
		if(!object.userInfo.equals("")){
			object.winnerInfo = new WinnerInfo();
			JSONObject winner = new JSONObject(object.userInfo);
			object.winnerInfo.initFromJson(winner);
		}
		return object;
	}

	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
		
	}

}

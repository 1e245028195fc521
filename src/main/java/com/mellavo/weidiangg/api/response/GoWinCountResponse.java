/*
 * Builds one GoWinCount from a JSON object through its initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoWinCount;

import org.json.JSONException;
import org.json.JSONObject;

public class GoWinCountResponse extends ApiTResponseBase<GoWinCount> {
	@Override
	public GoWinCount parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		GoWinCount object = new GoWinCount();
		object.initFromJson(json);
		return object;
	}
	/**
	 * Empty; parserArrayItem does the parsing.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

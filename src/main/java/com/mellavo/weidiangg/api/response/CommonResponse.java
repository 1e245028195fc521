/*
 * Response for calls whose body is not kept: both parse hooks are empty, so nothing from the JSON
 * is stored.
 */
package com.mellavo.weidiangg.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonResponse extends ApiResponseBase {
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
		
	}
	@Override
	public void parseJsonData(JSONObject json) throws JSONException {
		// do nothing
	}
}

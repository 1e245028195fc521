/*
 * Parses each element of the "data" array into a FootType using only its own initFromJson; no
 * nested objects are read.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.FootType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 足迹
 */
public class GetFootTypeResponse extends ListResponseBase<FootType> {
	@Override
	public FootType parserArrayItem(JSONObject json)
			throws JSONException {
		FootType object = new FootType();
		object.initFromJson(json);
		return object;
	}
}

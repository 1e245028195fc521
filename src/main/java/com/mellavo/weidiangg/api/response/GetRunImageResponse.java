/*
 * Builds one RunImage directly from a JSON object with its own initFromJson; no nested objects are
 * read.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.RunImage;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRunImageResponse extends ApiTResponseBase<RunImage> {
	@Override
	public RunImage parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		RunImage object = new RunImage();
		object.initFromJson(json);
		return object;
	}
	/**
	 * Empty: all fields come from parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

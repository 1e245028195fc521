/*
 * Parses each element of the "data" array into a ScoreHistory through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.ScoreHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class PointListResponse extends ListResponseBase<ScoreHistory> {
	@Override
	public ScoreHistory parserArrayItem(JSONObject json)
			throws JSONException {
		ScoreHistory obj = new ScoreHistory();
		obj.initFromJson(json);
		return obj;
	}
}

package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class GoHistoryListResponse extends ListResponseBase<GoHistory> {
	@Override
	public GoHistory parserArrayItem(JSONObject json)
			throws JSONException {
		// Flat item; no nested objects or JSON text are parsed here.
		GoHistory object = new GoHistory();
		object.initFromJson(json);
		return object;
	}
}

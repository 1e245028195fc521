/*
 * Builds one LastCashRecord from a JSON object through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.LastCashRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class LastCashRecordResponse extends ApiTResponseBase<LastCashRecord> {
	@Override
	public LastCashRecord parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		LastCashRecord object = new LastCashRecord();
		object.initFromJson(json);
		return object;
	}
	/**
	 * Empty; the record is built in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

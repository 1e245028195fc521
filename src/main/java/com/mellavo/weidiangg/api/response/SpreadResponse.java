/*
 * Creates a Spread from a list item's JSON object, relying entirely on the model's initFromJson to
 * populate it.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Spread;

import org.json.JSONException;
import org.json.JSONObject;

public class SpreadResponse extends ListResponseBase<Spread> {

	@Override
	public Spread parserArrayItem(JSONObject json) throws JSONException {
		Spread spread = new Spread();
		spread.initFromJson(json);
		return spread;
	}

}

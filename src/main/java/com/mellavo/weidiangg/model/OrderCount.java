/*
 * Holds four order counts read from JSON. Each count starts at 0, and initFromJson replaces all
 * four after the superclass parse.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCount extends BaseItem {
	private static final long serialVersionUID = 4780531829666920503L;
	public int waitPay = 0;
	public int waitSend = 0;
	public int waitRecive = 0;
	public int finished = 0;

	@Override
	public void initFromJson(JSONObject object) throws JSONException {
		// No id is read here; only the four counters are set.
		super.initFromJson(object);
		waitPay = ParseUtils.getJsonInt(object, "waitPay");
		waitSend = ParseUtils.getJsonInt(object, "waitSend");
		waitRecive = ParseUtils.getJsonInt(object, "waitRecive");
		finished = ParseUtils.getJsonInt(object, "finished");
	}
}

/*
 * Parses each element of the "data" array into a PruseBean through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.PruseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyListResponse extends ListResponseBase<PruseBean> {
	@Override
	public PruseBean parserArrayItem(JSONObject json) throws JSONException {
		PruseBean pruseBean = new PruseBean();
		pruseBean.initFromJson(json);
		return pruseBean;
	}
}

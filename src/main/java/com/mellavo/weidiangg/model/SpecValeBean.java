/*
 * Holds a single spec value with an id and a text value, read from JSON by initFromJson after the
 * superclass parse. ProductSpecBean keeps a list of these.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecValeBean extends BaseItem {

	
	/**
	 * 规格属性
	 */
	private static final long serialVersionUID = -6406486158207396782L;
	public String value;

	@Override
	public void initFromJson(JSONObject object) throws JSONException {
		super.initFromJson(object);
		id = ParseUtils.getJsonLong(object, "id");
		value = ParseUtils.getJsonString(object, "value");
       
	}

}

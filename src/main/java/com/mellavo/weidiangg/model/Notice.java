/*
 * Holds a short notice naming a batch, a goods item and a user. initFromJson fills it from JSON
 * after the superclass parse.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice extends BaseItem {
	private static final long serialVersionUID = 2175902510855574973L;
	public long batchId;
	public String goodsName;
	public String userName;
	

	@Override
	public void initFromJson(JSONObject object) throws JSONException {
		// Unlike most models here, this method does not read id.
		super.initFromJson(object);
		batchId =ParseUtils.getJsonLong(object,"batchId");
		goodsName = ParseUtils.getJsonString(object, "goodsName");
		userName = ParseUtils.getJsonString(object,"userName");

	}

}

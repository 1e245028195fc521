/*
 * A food category of a shop, read from JSON, with its name, city id and owning shop id.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FootType extends BaseItem {

	//分类名字
	public String name;
	//城市Id
	public int cityId = 0;
	//商家id
	public long shopId = 0;

	private static final long serialVersionUID = -6734059482468684780L;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		// The base parse runs first; the id read next replaces any id it set.
		super.initFromJson(jsonObject);
		id = ParseUtils.getJsonLong(jsonObject,"id");
		cityId = ParseUtils.getJsonInt(jsonObject,"cityId");
		shopId = ParseUtils.getJsonLong(jsonObject,"shopId");
		name = ParseUtils.getJsonString(jsonObject,"name");
	}
}

/*
 * Parses each "data" element into a GoodsBean and copies its "specValueList" array into a list of
 * Integer.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.GoodsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListResponse extends ListResponseBase<GoodsBean> {
	@Override
	public GoodsBean parserArrayItem(JSONObject json)
			throws JSONException {
		GoodsBean object = new GoodsBean();
		object.initFromJson(json);
		object.specValueList = new ArrayList<Integer>();
		// getJSONArray throws JSONException when the key is absent or not an array.
		JSONArray jArray = json.getJSONArray("specValueList");
		for(int i = 0;i < jArray.length();i ++){   
			// The cast requires each element to be held as an Integer; any other type throws
			// ClassCastException.
			object.specValueList.add((Integer)jArray.get(i));
		}
		return object;
	}
}

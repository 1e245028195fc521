/*
 * Base for list responses: parseJsonData hands the body to parseJsonObject, which clears result,
 * takes the array under arrayKey() and has the subclass's parserArrayItem build one item per
 * element, kept in array order.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;
import com.mellavo.weidiangg.model.BaseItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ListResponseBase<T extends BaseItem> extends ApiResponseBase {
	public int count = 0;
	/**
	 * Reused across parses; each call to parseJsonObject replaces the earlier items.
	 */
	public ArrayList<T> result = new ArrayList<T>();
	public ListResponseBase() {
	}
	@Override
	public void parseJsonData(JSONObject json) throws JSONException {
		parseJsonObject(json);
	}
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
		// Clearing first makes a repeated parse replace, not append to, the previous items.
		resetResult();
		JSONArray jsonArray = ParseUtils.getJsonArray(json, arrayKey());
		// When ParseUtils yields null, result stays empty instead of failing.
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				// Each element must be a JSON object; getJSONObject throws otherwise, and items
				// added before the failure remain in result.
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				T item = parserArrayItem(jsonItem);
				result.add(item);
			}
		}
	}
	public void resetResult() {
		result.clear();
		this.count = 0;
	}
	/**
	 * Subclasses may override this to read the list from another key.
	 */
	protected String arrayKey() {
		return "data";
	}
	/**
	 * Called once per array element; a JSONException thrown here propagates out of
	 * parseJsonObject.
	 */
	public abstract T parserArrayItem(JSONObject json) throws JSONException;
}

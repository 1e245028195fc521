/*
 * Parses each element of the "data" array into a SearchKey through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.SearchKey;

import org.json.JSONException;
import org.json.JSONObject;

public class HotKeyListResponse extends ListResponseBase<SearchKey> {
	@Override
	public SearchKey parserArrayItem(JSONObject json) throws JSONException {
		SearchKey searchKey = new SearchKey();
		searchKey.initFromJson(json);
		return searchKey;
	}
}

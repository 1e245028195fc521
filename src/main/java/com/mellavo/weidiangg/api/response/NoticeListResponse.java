/*
 * Parses each element of the "data" array into a Notice through its own initFromJson.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.Notice;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListResponse extends ListResponseBase<Notice> {
	@Override
	public Notice parserArrayItem(JSONObject json) throws JSONException {
		Notice notice = new Notice();
		notice.initFromJson(json);
		return notice;
	}
}

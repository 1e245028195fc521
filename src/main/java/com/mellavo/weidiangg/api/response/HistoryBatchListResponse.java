/*
 * Parses each "data" element into a HistoryBatchVo and, when its userInfo string is non-empty,
 * parses that string as a JSON object into winnerInfo.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.HistoryBatchVo;
import com.mellavo.weidiangg.model.WinnerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBatchListResponse extends ListResponseBase<HistoryBatchVo> {
	@Override
	public HistoryBatchVo parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		HistoryBatchVo object = new HistoryBatchVo();
		object.initFromJson(json);
		if(!object.userInfo.equals("")){
			// The text is parsed before winnerInfo is assigned, so malformed text throws
			// JSONException with winnerInfo still untouched.
			JSONObject winner = new JSONObject(object.userInfo);
			object.winnerInfo = new WinnerInfo();
			object.winnerInfo.initFromJson(winner);
		}
		return object;
	}
}

/*
 * Builds a MsgBean from a list item, then parses its nested msgContent object into a separate
 * MsgContent attached to the bean.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.MsgBean;
import com.mellavo.weidiangg.model.MsgContent;

import org.json.JSONException;
import org.json.JSONObject;

public class SysmsgListResponse extends ListResponseBase<MsgBean> {
	@Override
	public MsgBean parserArrayItem(JSONObject json) throws JSONException {
		MsgBean bean = new MsgBean();
		bean.initFromJson(json);
		// msgContent must be a JSON object; if it is absent or null, getJSONObject throws and the
		// item fails.
		JSONObject msgContentJson = json.getJSONObject("msgContent");
		bean.msgContent = new MsgContent();
		bean.msgContent.initFromJson(msgContentJson);
		return bean;
	}
}

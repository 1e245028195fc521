/*
 * Counts of won prizes by delivery stage, read from four integer JSON keys after the base parse.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoWinCount extends BaseItem {

	//待填写地址
	public int waitAddAddress;
	//待发货
	public int waitSend;
	//待收货
	public int waitReceive;
	//已完成
	public int finished;
	
	private static final long serialVersionUID = -4811190119982062092L;

	@Override
	public void initFromJson(JSONObject jsonObject) throws JSONException {
		super.initFromJson(jsonObject);
		// Each counter is an independent int read from its own key; nothing here sums them into a
		// total or checks them against each other.
		waitAddAddress = ParseUtils.getJsonInt(jsonObject,"waitAddAddress");
		waitSend = ParseUtils.getJsonInt(jsonObject,"waitSend");
		waitReceive = ParseUtils.getJsonInt(jsonObject,"waitReceive");
		finished = ParseUtils.getJsonInt(jsonObject,"finished");
	}
}

/*
 * Describes the paged list of a user's cash cards, answered with a CashCardListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CashCardListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 代金卡接口
 * 
 */
public class CashCardListRequest extends ApiRequestBase<CashCardListResponse> {
	
	//用户id
	public long userId;
	
	//session id
	public String sessionId;
	
	//当前页
	public int pageNo;
	
	//使用状态
	public int isUsed;

	@Override
	public String getApiName() {
		return "weidian/CashCardList";
	}

	@Override
	public Class<CashCardListResponse> getResponseClass() {
		return CashCardListResponse.class;
	}

	/**
	 * Sends the session id, user id, page number and usage state. isUsed is an int filter passed
	 * through unchanged, so leaving it unset sends 0.
	 */
	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// sessionId
		params.putValue("sessionId", sessionId);
		
		// 用户id
		params.putValue("userId", userId);
		
		//当前页
		params.putValue("pageNo", pageNo);
		
		//使用状态
		params.putValue("isUsed", isUsed);
	}

}

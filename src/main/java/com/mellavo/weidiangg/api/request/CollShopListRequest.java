/*
 * Describes the paged list of a user's favourite shops, answered with a CollShopListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CollShopListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 收藏商家列表请求
 * 
 */
public class CollShopListRequest extends ApiRequestBase<CollShopListResponse> {
	
	public long userId;
	public String sessionId;
	
	//当前页
	public int pageNo;
	
	@Override
	public String getApiName() {
		return "weidian/collectShopList";
	}

	@Override
	public Class<CollShopListResponse> getResponseClass() {
		return CollShopListResponse.class;
	}

	/**
	 * Sends the user id, the session id and the page number; no page size is sent.
	 */
	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 用户id
		params.putValue("userId", userId);
		
		params.putValue("sessionId", sessionId);
		
		//当前页
		params.putValue("pageNo", pageNo);

		
	}

}

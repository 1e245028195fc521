/*
 * Describes the paged list of a user's favourite products, answered with a CollProListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CollProListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 收藏商品列表请求
 * 
 */
public class CollProListRequest extends ApiRequestBase<CollProListResponse> {
	
	public long userId;
	public String sessionId;
	
	//当前页
	public int pageNo;

	@Override
	public String getApiName() {
		return "weidian/collectProductList";
	}

	@Override
	public Class<CollProListResponse> getResponseClass() {
		return CollProListResponse.class;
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

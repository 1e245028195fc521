/*
 * Describes the paged list of resident shops, answered with an AgentShopResponse. The caller sets
 * the page number and the shop category id.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.AgentShopResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 入驻商家请求
 * 
 */
public class AgentShopRequest extends ApiRequestBase<AgentShopResponse> {

	//当前页
	public int pageNo;

	//商铺分类id
	public long categoryId;

	@Override
	public String getApiName() {
		return "weidian/agentShop";
	}

	@Override
	public Class<AgentShopResponse> getResponseClass() {
		return AgentShopResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 当前页数
		params.putValue("pageNo",pageNo);

		// 个数
		params.putValue("pageSize",10);

		//商铺分类id
		params.putValue("categoryId",categoryId);
	}

}

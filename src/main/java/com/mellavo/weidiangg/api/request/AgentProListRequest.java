/*
 * Describes the paged list of agent products, answered with an AgentProListResponse. The caller
 * sets the page, the attribute and the category; page size is not a field.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.AgentProListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 代理商品 列表请求
 *
 */
public class AgentProListRequest extends ApiRequestBase<AgentProListResponse> {

	//当前页
	public int pageNo;

	//商品属性
	public int attribute;

	//商品分类id
	public long categoryId;

	@Override
	public String getApiName() {
		return "weidian/agentProductList";
	}

	@Override
	public Class<AgentProListResponse> getResponseClass() {
		return AgentProListResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		// 当前页数
		params.putValue("pageNo",pageNo);

		// 个数
		params.putValue("pageSize",10);

		//商品分类id
		params.putValue("categoryId", categoryId);
		//商品属性
		params.putValue("attribute", attribute);
	}

}

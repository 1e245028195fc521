/*
 * Describes the product category list call, answered with a CateGoryListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CateGoryListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 商品分类请求
 * 
 */
public class CateGoryListRequest extends ApiRequestBase<CateGoryListResponse> {

	@Override
	public String getApiName() {
		return "weidian/cateGoryList";
	}

	@Override
	public Class<CateGoryListResponse> getResponseClass() {
		return CateGoryListResponse.class;
	}

	/**
	 * Needs no parameters, so getParams sends an empty map.
	 */
	@Override
	public void buildCustomParams(ParamsHashMap params) {

	}

}

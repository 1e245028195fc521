/*
 * Describes the home-page list of cash-back products, answered with a CashBackProductResponse.
 * Only the page number and the page size are sent, both as the caller set them, with no default
 * page size.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CashBackProductResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 首页 返现商品 列表请求
 *
 */
public class CashBackProductRequest extends ApiRequestBase<CashBackProductResponse> {

	//当前页
	public int pageNo;

	//条目数
	public int pageSize;

	@Override
	public String getApiName() {
		return "weidian/cashBackProduct";
	}

	@Override
	public Class<CashBackProductResponse> getResponseClass() {
		return CashBackProductResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		//分页
		params.putValue("pageNo",pageNo);

		//个数
		params.putValue("pageSize",pageSize);

	}

}

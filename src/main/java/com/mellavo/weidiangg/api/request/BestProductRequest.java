/*
 * Describes the home-page list of latest and hottest products, answered with a
 * BestProductResposne.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.BestProductResposne;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 首页 最新最热商品
 * 
 */
public class BestProductRequest extends ApiRequestBase<BestProductResposne> {

	//分页
	public int pageNo;

	//条目数
	public int pageSize;

	//分类id
	public long categoryId;

	@Override
	public String getApiName() {
		return "weidian/bestProduct";
	}

	@Override
	public Class<BestProductResposne> getResponseClass() {
		return BestProductResposne.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {

		//分页
		params.putValue("pageNo",pageNo);

		//个数
		params.putValue("pageSize",pageSize);

		//分类id
		params.putValue("categoryId",categoryId);

	}

}

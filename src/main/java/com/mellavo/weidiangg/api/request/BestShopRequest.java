/*
 * Describes the paged list of preferred shops, answered with a BestShopResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.BestShopResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 优选商家请求
 * 
 */
public class BestShopRequest extends ApiRequestBase<BestShopResponse> {
	
	//当前页
	public int pageNo;
	
	//当前页条数
	public int pageSize;
	
	//分类id
	public long categoryId;

	@Override
	public String getApiName() {
		return "weidian/bestShop";
	}

	@Override
	public Class<BestShopResponse> getResponseClass() {
		return BestShopResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		
		//分页
		params.putValue("pageNo", pageNo);
		
		//个数
		params.putValue("pageSize",pageSize);
		
		//分类id
		params.putValue("categoryId", categoryId);
	}

}

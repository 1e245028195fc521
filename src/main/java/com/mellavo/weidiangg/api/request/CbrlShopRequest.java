/*
 * Describes the paged list of super-rebate shops, answered with a CbrlShopResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CbrlShopResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 超级返利商家请求
 * 
 */
public class CbrlShopRequest extends ApiRequestBase<CbrlShopResponse> {
	
	//当前页
	public int pageNo;
	
	//当前页条数
	public int pageSize;
	
	//商铺分类id
	public long categoryId;

	@Override
	public String getApiName() {
		return "weidian/cbrlShop";
	}

	@Override
	public Class<CbrlShopResponse> getResponseClass() {
		return CbrlShopResponse.class;
	}

	/**
	 * A pageSize of 0 or below becomes 10, so a pageSize of 0 or -5 sends 10 while 20 sends 20.
	 */
	@Override
	public void buildCustomParams(ParamsHashMap params) {
		
		// 当前页数
		params.putValue("pageNo",pageNo);
		
		// 个数
		params.putValue("pageSize",pageSize > 0 ? pageSize : 10);
		
		//商铺分类id
		params.putValue("categoryId",categoryId);
	}

}

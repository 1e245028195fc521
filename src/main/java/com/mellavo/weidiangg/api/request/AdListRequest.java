/*
 * Describes the home-page ad list call, whose reply APITask parses into an AdListResponse. type
 * and num are sent unchanged, and an unset int goes out as 0.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.AdListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 首页 轮播广告图请求
 * 
 */
public class AdListRequest extends ApiRequestBase<AdListResponse> {

	// 广告类型
	public int type;

	// 数量
	public int num;

	@Override
	public String getApiName() {
		return "weidian/adList";
	}

	@Override
	public Class<AdListResponse> getResponseClass() {
		return AdListResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		params.putValue("type", type);
		params.putValue("num", num);
	}

}

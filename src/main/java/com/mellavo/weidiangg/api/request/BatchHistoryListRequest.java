/*
 * Describes the paged purchase history of one batch, answered with a BatchHistoryListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.BatchHistoryListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 获取批次购买历史纪录
 * 
 */
public class BatchHistoryListRequest extends ApiRequestBase<BatchHistoryListResponse> {

	/** 批次id */
	public Long batchId;

	/** 页码 */
	public int pagerNo;

	@Override
	public String getApiName() {
		return "json/GoGoodsApp_findRecordListByBatchId";
	}

	@Override
	public Class<BatchHistoryListResponse> getResponseClass() {
		return BatchHistoryListResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		params.putValue("batchId", batchId);
		// These keys are spelled pagerNo and pagerSize, unlike the pageNo keys of the other
		// requests, and the page size is fixed at 20.
		params.putValue("pagerNo", pagerNo);
		params.putValue("pagerSize", 20);
	}

}

/*
 * Describes the call that loads the details of one batch, answered with a BatchGoHistoryResponse.
 * It sends the user id, the session id and the batch id.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.BatchGoHistoryResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 根据批次id获得批次信息
 * 
 */
public class BatchGoHistoryRequest extends ApiRequestBase<BatchGoHistoryResponse> {
	
	/** 用户id */
	public Long userId;

	/** session id */
	public String sessionId;

	/** 批次id */
	public Long batchId;

	@Override
	public String getApiName() {
		return "json/UserApp_getBatchGoHistoryVo";
	}

	@Override
	public Class<BatchGoHistoryResponse> getResponseClass() {
		return BatchGoHistoryResponse.class;
	}

	@Override
	public void buildCustomParams(ParamsHashMap params) {
		// userId and batchId are boxed Longs, so they stay null until the caller assigns them.
		params.putValue("userId", userId);
		params.putValue("sessionId", sessionId);
		params.putValue("batchId", batchId);
	}

}

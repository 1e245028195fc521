/*
 * Fetches json/UserApp_getBatchGoHistoryList for one batch, typed as GoHistoryListResponse,
 * sending userId, sessionId and batchId.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoHistoryListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoHistoryListRequest extends ApiRequestBase<GoHistoryListResponse> {
    public long userId;

    public String sessionId;

    public long batchId;

    @Override
    public String getApiName() {
        return "json/UserApp_getBatchGoHistoryList";
    }

    @Override
    public Class<GoHistoryListResponse> getResponseClass() {
        return GoHistoryListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
        paramsHashMap.putValue("sessionId", sessionId);
        paramsHashMap.putValue("batchId", batchId);
    }
}

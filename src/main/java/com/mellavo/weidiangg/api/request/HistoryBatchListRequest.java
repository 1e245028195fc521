/*
 * Requests one page of json/GoGoodsApp_findHistoryBatchList for a goods item, typed as
 * HistoryBatchListResponse, with pagerSize fixed at 10.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.HistoryBatchListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class HistoryBatchListRequest extends ApiRequestBase<HistoryBatchListResponse> {
    /**
     * A boxed Long, unlike the primitive ids elsewhere, so it stays null until set;
     * ParamsHashMap.putValue decides what happens to a null value.
     */
    public Long goodsId;
    public int pagerNo;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_findHistoryBatchList";
    }

    @Override
    public Class<HistoryBatchListResponse> getResponseClass() {
        return HistoryBatchListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        int pageSize = 10;

        paramsHashMap.putValue("goodsId", goodsId);
        paramsHashMap.putValue("pagerNo", pagerNo);
        paramsHashMap.putValue("pagerSize", pageSize);
    }
}

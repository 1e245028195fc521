/*
 * Requests one page of json/GoGoodsApp_goGoodsList, typed as GoGoodsListResponse, with the caller
 * choosing the page number and orderCode.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoGoodsListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoGoodsListRequest extends ApiRequestBase<GoGoodsListResponse> {
    public int pagerNo;
    public String orderCode;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_goGoodsList";
    }

    @Override
    public Class<GoGoodsListResponse> getResponseClass() {
        return GoGoodsListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        // The page size is fixed at 10 in code, so callers can only choose which page; for
        // example, pagerNo 2 sends pagerNo=2 and pagerSize=10.
        int pageSize = 10;
        paramsHashMap.putValue("pagerNo", pagerNo);
        paramsHashMap.putValue("pagerSize", pageSize);
        paramsHashMap.putValue("orderCode", orderCode);
    }
}

/*
 * Requests json/GoGoodsApp_indexGoGoods with GoGoodsListResponse, the same reply type as
 * GoGoodsListRequest, but takes no caller input.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoGoodsListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class HomeGoGoodsListRequest extends ApiRequestBase<GoGoodsListResponse> {
    @Override
    public String getApiName() {
        return "json/GoGoodsApp_indexGoGoods";
    }

    @Override
    public Class<GoGoodsListResponse> getResponseClass() {
        return GoGoodsListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        // Only pagerSize is sent, fixed at 4, with no pagerNo, so every instance sends the same
        // request.
        int pageSize = 4;
        paramsHashMap.putValue("pagerSize", pageSize);
    }
}

/*
 * Fetches json/GoGoodsApp_showRecordDetail for one goodsId, typing the reply as
 * GoodsDetailResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoodsDetailResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoodsDetailRequest extends ApiRequestBase<GoodsDetailResponse> {
    /**
     * Sent under "goodsId", the same key that GoGoodsRequest and GoodsSpecValRequest use; unset
     * means 0.
     */
    public long goodsId;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_showRecordDetail";
    }

    @Override
    public Class<GoodsDetailResponse> getResponseClass() {
        return GoodsDetailResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("goodsId", goodsId);
    }
}

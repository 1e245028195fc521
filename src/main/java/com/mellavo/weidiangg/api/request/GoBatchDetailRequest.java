/*
 * Fetches one batch from json/GoGoodsApp_goBatchDetail, typed as GoGoodsResponse; GoGoodsRequest
 * returns the same type but sends a goodsId instead of a batchId.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoGoodsResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoBatchDetailRequest extends ApiRequestBase<GoGoodsResponse> {
    /**
     * Zero if left unset.
     */
    public long batchId;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_goBatchDetail";
    }

    @Override
    public Class<GoGoodsResponse> getResponseClass() {
        return GoGoodsResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("batchId", batchId);
    }

}

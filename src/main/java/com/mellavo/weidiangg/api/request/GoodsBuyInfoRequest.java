/*
 * Calls json/GoGoodsApp_getUserBatchRecod for one user and batch, typed as GoodsBuyInfoResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoodsBuyInfoResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GoodsBuyInfoRequest extends ApiRequestBase<GoodsBuyInfoResponse> {
    public long userId;
    public long batchId;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_getUserBatchRecod";
    }

    @Override
    public Class<GoodsBuyInfoResponse> getResponseClass() {
        return GoodsBuyInfoResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("userId", userId);
        paramsHashMap.putValue("batchId", batchId);
    }
}

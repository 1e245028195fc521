/*
 * Calls weidian/getShopCashDoll for one shop, with GetShopCashDollResponse as the reply type;
 * unlike GetCashDollRequest, it sends a shopId.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetShopCashDollResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetShopCashDollRequest extends ApiRequestBase<GetShopCashDollResponse> {
    /**
     * Unset means 0.
     */
    public long shopId;

    @Override
    public String getApiName() {
        return "weidian/getShopCashDoll";
    }

    @Override
    public Class<GetShopCashDollResponse> getResponseClass() {
        return GetShopCashDollResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("shopId", shopId);
    }
}

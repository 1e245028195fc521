/*
 * Sends a single productId to service2/getProductSpecList and reads the reply as
 * ProSpecListResponse. No user or session data goes with it.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ProSpecListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 获取商品规格
 */
public class ProSpecListRequest extends ApiRequestBase<ProSpecListResponse> {
    /**
     * Must be set before sending, since a long field starts at 0.
     */
    public long productId;

    @Override
    public String getApiName() {
        return "service2/getProductSpecList";
    }

    @Override
    public Class<ProSpecListResponse> getResponseClass() {
        return ProSpecListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("productId", productId);
    }
}

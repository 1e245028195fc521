/*
 * Sends only shopId to weidian/getProductCount and reads the reply as ProCountResponse. No session
 * or user values are sent.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ProCountResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 获取商品数量
 */
public class ProCountRequest extends ApiRequestBase<ProCountResponse> {
    /**
     * Defaults to 0 when left unset.
     */
    public long shopId;

    @Override
    public String getApiName() {
        return "weidian/getProductCount";
    }

    @Override
    public Class<ProCountResponse> getResponseClass() {
        return ProCountResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("shopId",shopId);
    }
}

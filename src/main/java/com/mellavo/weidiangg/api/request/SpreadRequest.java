/*
 * Sends a single shopId to weidian/shopSpread and reads the reply as SpreadResponse. No user or
 * session values are sent.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.SpreadResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SpreadRequest extends ApiRequestBase<SpreadResponse> {
    /**
     * 0 when unset.
     */
    public long shopId;

    @Override
    public String getApiName() {
        return "weidian/shopSpread";
    }

    @Override
    public Class<SpreadResponse> getResponseClass() {
        return SpreadResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("shopId", shopId);
    }

}

/*
 * Asks weidian/foodInfoByFoodType for one page of items. shopId, foodTypeId and pageNo are copied
 * unchanged, and the reply is read as ProFromTypeResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ProFromTypeResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class ProFromTypeRequest extends ApiRequestBase<ProFromTypeResponse> {
    public long shopId;
    public long foodTypeId;
    /**
     * Only the page number is sent, with no page size.
     */
    public int pageNo;

    @Override
    public String getApiName() {
        return "weidian/foodInfoByFoodType";
    }

    @Override
    public Class<ProFromTypeResponse> getResponseClass() {
        return ProFromTypeResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("shopId", shopId);
        map.putValue("foodTypeId", foodTypeId);
        map.putValue("pageNo", pageNo);
    }
}

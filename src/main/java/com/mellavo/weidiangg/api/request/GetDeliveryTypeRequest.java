/*
 * Fetches shopTool/getDeliveryType for one deliveryId, with GetDeliveryTypeResponse as the reply
 * type; this endpoint sits under shopTool, not weidian or service2.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetDeliveryTypeResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetDeliveryTypeRequest extends ApiRequestBase<GetDeliveryTypeResponse> {
    /**
     * Defaults to 0 when not set.
     */
    public long deliveryId;

    @Override
    public String getApiName() {
        return "shopTool/getDeliveryType";
    }

    @Override
    public Class<GetDeliveryTypeResponse> getResponseClass() {
        return GetDeliveryTypeResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("deliveryId", deliveryId);
    }
}

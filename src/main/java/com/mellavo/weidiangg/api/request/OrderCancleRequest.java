/*
 * Carries userId, sessionId and orderId into the parameter map for the service2/orderCancle call
 * and reads the reply as CommonResponse, the type several other requests in this package also use.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 取消订单的请求参数
 */
public class OrderCancleRequest extends ApiRequestBase<CommonResponse> {
    public long userId;
    public String sessionId;
    /**
     * A long field, so it is 0 if never assigned.
     */
    public long orderId;

    @Override
    public String getApiName() {
        return "service2/orderCancle";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId",userId);
        map.putValue("sessionId",sessionId);
        map.putValue("orderId",orderId);
    }
}

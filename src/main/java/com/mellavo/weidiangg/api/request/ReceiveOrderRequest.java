/*
 * Sends id and userId to service2/receiveOrder and reads the reply as CommonResponse. No sessionId
 * is sent.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 确认收货的请求参数
 */
public class ReceiveOrderRequest extends ApiRequestBase<CommonResponse> {
    /**
     * Sent under the plain key "id", and 0 if unset.
     */
    public long id;
    public long userId;

    @Override
    public String getApiName() {
        return "service2/receiveOrder";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("id",id);
        map.putValue("userId",userId);
    }
}

/*
 * Asks the service2/userPayOrder API to pay one existing order for the signed-in user, and reads
 * the reply as a plain CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UserPayOrderRequest extends ApiRequestBase<CommonResponse> {

    public long userId;
    public String sessionId;
    public long orderId;


    @Override
    public String getApiName() {
        return "service2/userPayOrder";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("sessionId", sessionId);
        // orderId picks the order to pay; userId and sessionId above identify the payer.
        params.putValue("orderId", orderId);
    }
}

/*
 * Builds the weixin/wxUserOrderPay call. orderId and userId go into the map with a fixed appPhone
 * value, and the reply is read as PayOrderWXResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.PayOrderWXResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class PayOrderWXRequest extends ApiRequestBase<PayOrderWXResponse> {
    public long userId;
    public long orderId;
    @Override
    public String getApiName() {
        return "weixin/wxUserOrderPay";
    }

    @Override
    public Class<PayOrderWXResponse> getResponseClass() {
        return PayOrderWXResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        // Same fixed appPhone string as the recharge request.
        params.putValue("appPhone", "3");
        params.putValue("orderId", orderId);
        params.putValue("userId", userId);
    }
}

/*
 * Builds the weixin/wxUserRecharge call. The caller's userId, sessionId and total_fee are sent
 * with a fixed appPhone value, and the reply is read as PayOrderWXResponse, the same type
 * PayOrderWXRequest uses.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.PayOrderWXResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

/**
 * 微信支付充值
 */
public class PayForUserRequest extends ApiRequestBase<PayOrderWXResponse> {
    public long userId;
    /**
     * Held and sent as a String, so its format is left to the caller.
     */
    public String total_fee;
    public String sessionId;
    @Override
    public String getApiName() {
        return "weixin/wxUserRecharge";
    }

    @Override
    public Class<PayOrderWXResponse> getResponseClass() {
        return PayOrderWXResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("appPhone", "3");
        params.putValue("sessionId", sessionId);
        params.putValue("userId", userId);
        params.putValue("total_fee", total_fee);
    }
}

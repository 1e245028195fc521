/*
 * Asks the json/GoPay_wxAppPay API for app payment data for one record, sent with the user's
 * session, and reads the reply as a PayOrderWXResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.PayOrderWXResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class WXAppPayRequest extends ApiRequestBase<PayOrderWXResponse> {

    public long userId;
    public String sessionId;
    public long recordId;

    @Override
    public String getApiName() {
        return "json/GoPay_wxAppPay";
    }

    @Override
    public Class<PayOrderWXResponse> getResponseClass() {
        return PayOrderWXResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("sessionId", sessionId);
        // recordId names the record to pay; it goes out as a long, unchanged.
        params.putValue("recordId", recordId);
    }
}

/*
 * Asks the json/GoGoodsApp_walletGoPay API to pay one record from the wallet for the signed-in
 * user, and reads the reply as a CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class WalletGoPayRequest extends ApiRequestBase<CommonResponse> {

    public long userId;
    public String sessionId;
    public long recordId;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_walletGoPay";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("sessionId", sessionId);
        // recordId names the record to pay; it goes out as a long, unchanged.
        params.putValue("recordId", recordId);
    }
}

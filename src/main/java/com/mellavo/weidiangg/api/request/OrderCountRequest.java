/*
 * Requests weidian/userOrderCountVo for one user. The caller sets userId and sessionId,
 * buildCustomParams sends them under the same names, and the reply is parsed as
 * OrderCountResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.OrderCountResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class OrderCountRequest extends ApiRequestBase<OrderCountResponse> {
    public long userId;
    public String sessionId;

    @Override
    public String getApiName() {
        return "weidian/userOrderCountVo";
    }

    @Override
    public Class<OrderCountResponse> getResponseClass() {
        return OrderCountResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId",userId);
        map.putValue("sessionId",sessionId);
    }
}

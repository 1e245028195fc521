/*
 * Builds a paged order-list query for the weidian/weidianOrder API, filtered by order status, and
 * reads the reply as a UserOrderListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.UserOrderListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UserOrderListRequest extends ApiRequestBase<UserOrderListResponse> {

    public long userId;
    /**
     * Sent under the key pageNo, not pagerNo, and no page size is added, unlike the json/ list
     * requests here.
     */
    public int pageNo;
    public String sessionId;
    public int orderStatus;

    @Override
    public String getApiName() {
        return "weidian/weidianOrder";
    }

    @Override
    public Class<UserOrderListResponse> getResponseClass() {
        return UserOrderListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("pageNo", pageNo);
        params.putValue("sessionId", sessionId);
        // The int goes out unchanged, so any filtering by value is up to the receiver.
        params.putValue("orderStatus", orderStatus);
    }
}

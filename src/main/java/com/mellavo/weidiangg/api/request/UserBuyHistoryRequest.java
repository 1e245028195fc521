/*
 * Supplies the API name, the GoOrderListResponse result type and the parameters for a paged query
 * of one user's buy history.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GoOrderListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UserBuyHistoryRequest extends ApiRequestBase<GoOrderListResponse> {

    public int pagerNo;
    public long userId;

    @Override
    public String getApiName() {
        return "json/GoGoodsApp_userBuyHistoryJson";
    }

    @Override
    public Class<GoOrderListResponse> getResponseClass() {
        return GoOrderListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap params) {
        params.putValue("userId", userId);
        params.putValue("pagerNo", pagerNo);
        // The page size is fixed at 10, so callers choose only the page through pagerNo.
        params.putValue("pagerSize", 10);
    }
}

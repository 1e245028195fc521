/*
 * Searches wdApi/shopList by keywords with a page number and reads the reply as ShopListResponse.
 * Like ProductListRequest, it adds entries through put rather than putValue.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ShopListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class ShopListRequest extends ApiRequestBase<ShopListResponse>{
    public String keywords;
    /**
     * No page size is sent, only this number.
     */
    public int pageNo;

    @Override
    public String getApiName() {
        return "wdApi/shopList";
    }

    @Override
    public Class<ShopListResponse> getResponseClass() {
        return ShopListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.put("keywords",keywords);
        map.put("pageNo",pageNo);
    }
}

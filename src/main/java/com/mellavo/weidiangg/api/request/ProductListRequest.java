/*
 * Searches wdApi/productList by keywords and orderType, paged by pageNo and row, and reads the
 * reply as ProductListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.ProductListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class ProductListRequest extends ApiRequestBase<ProductListResponse> {
    public String keywords;
    public String orderType;
    public int pageNo;
    /**
     * Page size, which stays 16 unless the caller changes it.
     */
    public int row = 16;

    @Override
    public String getApiName() {
        return "wdApi/productList";
    }

    @Override
    public Class<ProductListResponse> getResponseClass() {
        return ProductListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        // These entries go in through put rather than putValue, as in ShopListRequest.
        map.put("orderType", orderType);
        map.put("keywords", keywords);
        map.put("pageNo", pageNo);
        map.put("row", row);
    }
}

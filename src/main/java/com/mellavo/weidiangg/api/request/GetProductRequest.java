/*
 * Fetches one product from weidian/getProduct, typed as GetProductResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.GetProductResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class GetProductRequest extends ApiRequestBase<GetProductResponse> {
    /**
     * Sent under the key "id", not "productId" as in CollectProductRequest and GoodsListRequest.
     */
    public long id;

    @Override
    public String getApiName() {
        return "weidian/getProduct";
    }

    @Override
    public Class<GetProductResponse> getResponseClass() {
        return GetProductResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("id", id);
    }
}

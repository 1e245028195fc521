/*
 * Asks weidian/topProduct for one page of products and reads the reply as TopProductResponse. The
 * page number comes from the pageNo field.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.TopProductResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class TopProductRequest extends ApiRequestBase<TopProductResponse> {
    public long categoryId;
    /**
     * Starts at 0 unless set, and is copied unchanged into the map.
     */
    public int pageNo;
    public int pageSize;

    @Override
    public String getApiName() {
        return "weidian/topProduct";
    }

    @Override
    public Class<TopProductResponse> getResponseClass() {
        return TopProductResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("pageNo",pageNo);
        map.putValue("pageSize",20);
    }
}

/*
 * Asks weidian/topKeys for one page of entries, sends pageNo and pageSize exactly as set, and
 * reads the reply as HotKeyListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.HotKeyListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class TopKeysRequest extends ApiRequestBase<HotKeyListResponse> {
    public int pageNo;
    /**
     * Both paging fields start at 0 unless the caller sets them.
     */
    public int pageSize;

    @Override
    public String getApiName() {
        return "weidian/topKeys";
    }

    @Override
    public Class<HotKeyListResponse> getResponseClass() {
        return HotKeyListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("pageNo",pageNo);
        map.putValue("pageSize",pageSize);
    }
}

/*
 * Pages through weidian/hotKeyList for a given pid, typed as HotKeyListResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.HotKeyListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class HotKeyListRequest extends ApiRequestBase<HotKeyListResponse> {
    public long pid;
    public int pageNo;
    public int pageSize;

    @Override
    public String getApiName() {
        return "weidian/hotKeyList";
    }

    @Override
    public Class<HotKeyListResponse> getResponseClass() {
        return HotKeyListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap paramsHashMap) {
        paramsHashMap.putValue("pid", pid);
        // The keys here are pageNo and pageSize, not the pagerNo and pagerSize used by the json/
        // endpoints, and the caller sets both; an unset pageSize is sent as 0.
        paramsHashMap.putValue("pageNo", pageNo);
        paramsHashMap.putValue("pageSize", pageSize);
    }
}

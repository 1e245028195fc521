package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.NoticeListResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class NoticeListRequest extends ApiRequestBase<NoticeListResponse>{

    @Override
    public String getApiName() {
        // Describes the json/GoGoodsApp_goNoticeList call, which needs no caller input. Its one
        // parameter is fixed, and the reply is read as NoticeListResponse.
        return "json/GoGoodsApp_goNoticeList";
    }

    @Override
    public Class<NoticeListResponse> getResponseClass() {
        return NoticeListResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        // Page size is fixed at 5, and no page number is sent.
        map.putValue("pagerSize",5);
    }
}

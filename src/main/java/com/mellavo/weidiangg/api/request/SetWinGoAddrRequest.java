/*
 * Sends five caller-set values (userId, sessionId, recordId, addressId and remark) to
 * json/UserApp_setWinGoAddr and reads the reply as CommonResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class SetWinGoAddrRequest extends ApiRequestBase<CommonResponse> {
    /**
     * Both ids start at 0 if left unset.
     */
    public long recordId;
    public long addressId;
    public long userId;
    public String sessionId;
    /**
     * Free text, passed to putValue even when null, since nothing here checks it.
     */
    public String remark;

    @Override
    public String getApiName() {
        return "json/UserApp_setWinGoAddr";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("sessionId", sessionId);
        map.putValue("recordId", recordId);
        map.putValue("addressId", addressId);
        map.putValue("remark", remark);
    }
}

/*
 * Describes the im/getNoReadNum call. The caller fills sessionId and vid, buildCustomParams copies
 * them into the parameter map, and the reply is read as NoReadNumResponse.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.NoReadNumResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class NoReadNumRequest extends ApiRequestBase<NoReadNumResponse> {
    public String sessionId;
    public long vid;

    @Override
    public String getApiName() {
        return "im/getNoReadNum";
    }

    @Override
    public Class<NoReadNumResponse> getResponseClass() {
        return NoReadNumResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("sessionId", sessionId);
        // plType is fixed at 2 on every call and is not taken from a field.
        map.putValue("plType",2);
        map.putValue("vid",vid);
    }
}

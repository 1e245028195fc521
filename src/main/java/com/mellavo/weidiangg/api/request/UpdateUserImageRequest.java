/*
 * Sends userId, sessionId and raw image bytes to weidian/updateUserImage and reads the reply as
 * CommonResponse. How the bytes are encoded is left to the map.
 */
package com.mellavo.weidiangg.api.request;

import com.mellavo.weidiangg.api.response.CommonResponse;
import com.mellavo.weidiangg.api.utils.ParamsHashMap;

public class UpdateUserImageRequest extends ApiRequestBase<CommonResponse> {
    public long userId;
    public String sessionId;
    public byte[] imageData;

    @Override
    public String getApiName() {
        return "weidian/updateUserImage";
    }

    @Override
    public Class<CommonResponse> getResponseClass() {
        return CommonResponse.class;
    }

    @Override
    public void buildCustomParams(ParamsHashMap map) {
        map.putValue("userId", userId);
        map.putValue("sessionId", sessionId);
        // The bytes go out under the key "file", not "imageData".
        map.putValue("file", imageData);
    }

}

/*
 * Reads the Alipay pay info string from the data object of a response.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayInfoResponse extends ApiStringResponse {

    @Override
    public String parseJsonString(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException when "data" is missing or is not an object.
        JSONObject data = json.getJSONObject("data");
        return ParseUtils.getJsonString(data, "payInfo");
    }

    /**
     * Not reached through ApiStringResponse.parseJsonData, which calls parseJsonString instead; it
     * is here only to fill the abstract method.
     */
    @Override
    public void parseJsonObject(JSONObject json) throws JSONException {

    }
}

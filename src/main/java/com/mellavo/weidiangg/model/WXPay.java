/*
 * Holds the WeChat pay parameters read from a JSON object. initFromJson copies each of the seven
 * keys as a string, timestamp included, so callers get them as text.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay parameters the server signs for an order, copied into a PayReq.
 */
public class WXPay extends BaseItem {

    private static final long serialVersionUID = 16364201244780L;

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    // JSON key "package"
    public String _package;
    public String sign;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        appid = ParseUtils.getJsonString(jsonObject, "appid");
        partnerid = ParseUtils.getJsonString(jsonObject, "partnerid");
        prepayid = ParseUtils.getJsonString(jsonObject, "prepayid");
        noncestr = ParseUtils.getJsonString(jsonObject, "noncestr");
        // Kept as text even though it holds a time, so no number parsing happens here.
        timestamp = ParseUtils.getJsonString(jsonObject, "timestamp");
        // The field has a leading underscore because package is a Java keyword and cannot be a
        // field name.
        _package = ParseUtils.getJsonString(jsonObject, "package");
        sign = ParseUtils.getJsonString(jsonObject, "sign");
    }
}

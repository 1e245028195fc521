/*
 * Is the root of the response parsers: by default it takes the "data" object from a response and
 * hands it to the subclass.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseBase {

    public void parseJsonData(JSONObject json) throws JSONException {
        JSONObject dataObj = ParseUtils.getJsonObject(json, "data");
        // When ParseUtils gives no data object, parseJsonObject is skipped and the response keeps
        // its defaults.
        if (dataObj != null) {
            parseJsonObject(dataObj);
        }
    }

    abstract public void parseJsonObject(JSONObject json) throws JSONException;
}

/*
 * Turns a whole response JSON into a single String result, which subclasses extract through
 * parseJsonString.
 */
package com.mellavo.weidiangg.api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole envelope goes to parseJsonString, not only the data object.
 */
public abstract class ApiStringResponse extends ApiResponseBase {

    public String result;

    @Override
    public void parseJsonData(JSONObject json) throws JSONException {
        result = parseJsonString(json);
    }

    abstract public String parseJsonString(JSONObject json) throws JSONException;
}

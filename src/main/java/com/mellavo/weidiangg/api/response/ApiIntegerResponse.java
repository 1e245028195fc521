/*
 * Turns a whole response JSON into a single int result, which subclasses extract through
 * parseJsonInt.
 */
package com.mellavo.weidiangg.api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * parseJsonData is overridden, so the data-object path in ApiResponseBase is not used here.
 */
public abstract class ApiIntegerResponse extends ApiResponseBase {
    public int result;

    @Override
    public void parseJsonData(JSONObject json) throws JSONException {
        result = parseJsonInt(json);
    }

    abstract public int parseJsonInt(JSONObject json) throws JSONException;
}

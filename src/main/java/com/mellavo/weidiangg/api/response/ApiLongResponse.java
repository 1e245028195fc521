/*
 * Turns a whole response JSON into a single long result, which subclasses extract through
 * parseJsonLong.
 */
package com.mellavo.weidiangg.api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The whole envelope goes to parseJsonLong, not only the data object.
 */
public abstract class ApiLongResponse extends ApiResponseBase {
    public long result;

    @Override
    public void parseJsonData(JSONObject json) throws JSONException {
        result = parseJsonLong(json);
    }

    abstract public long parseJsonLong(JSONObject json) throws JSONException;
}

/*
 * Parses a response into one model object of type T, taken from the "data" object when there is
 * one and from the whole response otherwise.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;
import com.mellavo.weidiangg.model.BaseItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiTResponseBase<T extends BaseItem> extends ApiResponseBase {

    public T result;

    @Override
    public void parseJsonData(JSONObject json) throws JSONException {
        // A null json leaves result unset, and so does a data value that ParseUtils cannot give
        // back as an object.
        if (json != null) {
            // If ParseUtils gives data as "", the top-level JSON is treated as the item itself;
            // otherwise the data object is parsed.
            if (!ParseUtils.getJsonString(json, "data").equals("")) {
                JSONObject jsonObject = ParseUtils.getJsonObject(json, "data");
                if (jsonObject != null) {
                    result = parserArrayItem(jsonObject);
                }
            } else {
                result = parserArrayItem(json);
            }

        }
    }

    abstract public T parserArrayItem(JSONObject jsonObject) throws JSONException;
}

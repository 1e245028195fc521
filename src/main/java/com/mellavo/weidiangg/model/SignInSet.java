/*
 * Pairs a days value with a point amount. initFromJson reads both from JSON after the superclass
 * parse.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInSet extends BaseItem {

    private static final long serialVersionUID = 1310222985332147534L;
    /**
     * A string, not an int, so it holds the raw text from JSON.
     */
    public String days;
    public int point;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object,"id");
        days = ParseUtils.getJsonString(object,"days");
        point = ParseUtils.getJsonInt(object,"point");
    }

}

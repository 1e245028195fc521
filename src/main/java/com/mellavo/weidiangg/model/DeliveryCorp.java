/*
 * Describes one delivery carrier read from JSON: its name, code, sort order and an enabled flag
 * held as an int.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryCorp extends BaseItem {

    public String name;
    public int orderNum;
    public int isEnabled;
    public String code;

    private static final long serialVersionUID = -3448531825268694676L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject,"id");
        name = ParseUtils.getJsonString(jsonObject,"name");
        orderNum = ParseUtils.getJsonInt(jsonObject,"orderNum");
        // isEnabled is an int flag, not a boolean, so callers compare it to a number.
        isEnabled = ParseUtils.getJsonInt(jsonObject,"isEnabled");
        code = ParseUtils.getJsonString(jsonObject,"code");
    }
}

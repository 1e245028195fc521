/*
 * One purchase record for a prize round, read from JSON: how many entries were bought, the codes
 * received as one string, and the payment time.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoHistory extends BaseItem {

    public int gocishu;
    public String goucode;
    public String payTime;

    private static final long serialVersionUID = 7075969378714253714L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject, "id");
        gocishu = ParseUtils.getJsonInt(jsonObject, "gocishu");
        // goucode stays a single string; splitting it into individual codes is up to callers.
        goucode = ParseUtils.getJsonString(jsonObject, "goucode");
        payTime = ParseUtils.getJsonString(jsonObject, "payTime");
    }
}

/*
 * Links a goods item to a user, read from JSON. initFromJson copies the goods and user ids and
 * names, an int count, a pay time string and a long times value.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QContent extends BaseItem {

    private static final long serialVersionUID = -5522100513737158319L;
    public long goodsId;
    public String goodsName;
    public long userId;
    public String userName;
    public int gocishu;
    public String payTime;
    /**
     * Parsed as a long, unlike the int gocishu, so it can hold values beyond the int range.
     */
    public long times;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        goodsId = ParseUtils.getJsonLong(object,"goodsId");
        goodsName = ParseUtils.getJsonString(object,"goodsName");
        userId = ParseUtils.getJsonLong(object,"userId");
        userName = ParseUtils.getJsonString(object,"userName");
        gocishu = ParseUtils.getJsonInt(object,"gocishu");
        payTime = ParseUtils.getJsonString(object,"payTime");
        times = ParseUtils.getJsonLong(object,"times");
    }

}

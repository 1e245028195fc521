/*
 * A user's entry count for a goods round and the list of codes received, kept as one string, read
 * from JSON.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBuyInfo extends BaseItem {


    public int goCishu;
    public String goCodeList;

    private static final long serialVersionUID = 5313844984660139455L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        // The key goCishu uses a capital C, unlike gocishu in the history model.
        goCishu = ParseUtils.getJsonInt(jsonObject, "goCishu");
        goCodeList = ParseUtils.getJsonString(jsonObject, "goCodeList");
    }
}

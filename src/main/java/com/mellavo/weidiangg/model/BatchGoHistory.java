package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user's take in a group-buy batch: goods name and number of shares.
 */
public class BatchGoHistory extends BaseItem {

    private static final long serialVersionUID = 9574161767579L;

    public String goodsName;
    // 参与次数
    public int goCishu;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        goodsName = ParseUtils.getJsonString(jsonObject, "goodsName");
        goCishu = ParseUtils.getJsonInt(jsonObject, "goCishu");
    }
}

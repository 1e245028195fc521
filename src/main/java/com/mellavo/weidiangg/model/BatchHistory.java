package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One buyer's record in a group-buy batch history (also built by hand to open a user's own
 * history).
 */
public class BatchHistory extends BaseItem {

    private static final long serialVersionUID = 29095073698405L;

    public long userId;
    public String userName;
    public String userImage;
    public String ip;
    // 参与次数
    public int gocishu;
    // yyyy-MM-dd HH:mm:ss
    public String payTime;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        userId = ParseUtils.getJsonLong(jsonObject, "userId");
        userName = ParseUtils.getJsonString(jsonObject, "userName");
        userImage = ParseUtils.getJsonString(jsonObject, "userImage");
        ip = ParseUtils.getJsonString(jsonObject, "ip");
        gocishu = ParseUtils.getJsonInt(jsonObject, "gocishu");
        payTime = ParseUtils.getJsonString(jsonObject, "payTime");
    }
}

/*
 * Holds the logged-in user as parsed from the old JSON calls. It is a separate class from the
 * entry.UserInfo that LoginApi and TencentLoginApi return. initFromJson fills id through BaseItem,
 * then reads each public field from the key of the same name.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user as the old login/getUser calls return it (cached in preferences under
 * "userInfo").
 */
public class UserInfo extends BaseItem {

    /**
     * Keeps Java serialization of this class stable. Changing it makes copies written with the old
     * value unreadable.
     */
    private static final long serialVersionUID = 7000264845523L;

    // 登录名
    public String name;
    // 昵称
    public String realName;
    // 头像
    public String image;
    public String sessionId;
    // 0 = 男
    public int sex;
    public String email;
    public String weixin;
    // 钱包余额
    public double money;
    // 积分
    public int integral;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        name = ParseUtils.getJsonString(jsonObject, "name");
        realName = ParseUtils.getJsonString(jsonObject, "realName");
        image = ParseUtils.getJsonString(jsonObject, "image");
        // The session string that session-bound requests need alongside the user id.
        sessionId = ParseUtils.getJsonString(jsonObject, "sessionId");
        sex = ParseUtils.getJsonInt(jsonObject, "sex");
        email = ParseUtils.getJsonString(jsonObject, "email");
        weixin = ParseUtils.getJsonString(jsonObject, "weixin");
        // Parsed as a double, like the other money values in these models.
        money = ParseUtils.getJsonDouble(jsonObject, "money");
        // Read as an int, so the points never have a fractional part.
        integral = ParseUtils.getJsonInt(jsonObject, "integral");
    }
}

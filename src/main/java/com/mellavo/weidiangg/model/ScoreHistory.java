/*
 * Holds one score change for a user, filled from JSON. initFromJson runs the superclass parse,
 * then copies id, user and shop ids, operator, type code, order number, score, ip, operation time
 * and city.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreHistory extends BaseItem {
    private static final long serialVersionUID = -8337196838893625691L;
    public long userId;
    /**
     * The empty and zero initializers apply only before initFromJson, which assigns every instance
     * field.
     */
    public String oparator = ""; // 操作者,
    /**
     * Held as a string, so type codes compare as text, not as numbers.
     */
    public String types = ""; // 积分类型 {1登陆2冲值3分享4评论５帮助他人获得积分',６分享积分
    public String orderNumber = ""; // 订单号 充值时有订单号',
    public int userScore = 0; // 用户积分',
    public String ip;
    public long shopId = 0; // 商户ID',
    public int cityId = 0;       //所在城市ID'
    public String opttime;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object, "id");
        userId = ParseUtils.getJsonLong(object, "userId");
        oparator = ParseUtils.getJsonString(object, "oparator");
        types = ParseUtils.getJsonString(object, "types");
        orderNumber = ParseUtils.getJsonString(object, "orderNumber");
        userScore = ParseUtils.getJsonInt(object, "userScore");
        ip = ParseUtils.getJsonString(object, "ip");
        shopId = ParseUtils.getJsonLong(object, "shopId");
        opttime = ParseUtils.getJsonString(object, "opttime");
        cityId = ParseUtils.getJsonInt(object, "cityId");
    }

}

/*
 * Holds a withdrawal record filled from one JSON object. initFromJson runs the superclass parse,
 * then assigns every instance field: long ids, string dates and names, a double amount and int
 * flags.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PruseBean extends BaseItem {


    /**
     * android  提现相关对象
     */
    private static final long serialVersionUID = 7813702779841257669L;
    public long shopId;
    public String shopName;//提现银行卡
    public String way;
    public String dateTime;//提现时间
    public long person;
    public String personName;
    public double money;//提现金额
    /**
     * Int status flag stored as read; its JSON key uses the same spelling as the field.
     */
    public int succss;
    public int acountId;
    /**
     * The 0 initializer holds only until initFromJson runs, because that method always overwrites
     * type.
     */
    public int type = 0;
    public int isDelete;
    public int userOrShop;
    public String userIp;


    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        // id is set after the superclass call, so this value replaces any id set there.
        id = ParseUtils.getJsonLong(object, "id");
        shopId = ParseUtils.getJsonLong(object, "shopId");
        shopName = ParseUtils.getJsonString(object, "shopName");
        way = ParseUtils.getJsonString(object, "way");
        dateTime = ParseUtils.getJsonString(object, "dateTime");
        person = ParseUtils.getJsonLong(object, "person");
        personName = ParseUtils.getJsonString(object, "personName");
        money = ParseUtils.getJsonDouble(object, "money");
        succss = ParseUtils.getJsonInt(object, "succss");
        acountId = ParseUtils.getJsonInt(object, "acountId");
        type = ParseUtils.getJsonInt(object, "type");
        isDelete = ParseUtils.getJsonInt(object, "isDelete");
        userOrShop = ParseUtils.getJsonInt(object, "userOrShop");
        userIp = ParseUtils.getJsonString(object, "userIp");
    }
}

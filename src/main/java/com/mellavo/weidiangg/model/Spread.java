/*
 * Holds a shop's advertising record read from JSON. After the superclass parse, initFromJson
 * assigns every instance field, so the empty-string and zero initializers hold only before
 * parsing. Dates and the update time stay strings, price is a double and the update flag is an
 * int.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Spread extends BaseItem {
    private static final long serialVersionUID = -2495728856998900229L;
    public long shopId;
    public String shopName = "";    //商家名称',
    public String startDate = "";   //开始时间',
    public String endDate = "";     //'结束时间',
    public double price;   //周广告费',
    /**
     * The field comment gives a meaning only to 1; any other value is stored as read.
     */
    public int isupdate;  //是否有更新 (历史公告) 1有更新(历史广告费),
    public String updateTime;//广告更新时间(历史广告费),
    public String content;//更新内容',
    public String circleName;//商圈名
    public int cityId = 0;


    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        // id is read after the superclass call, so this value is the one kept.
        id = ParseUtils.getJsonLong(object, "id");
        shopId = ParseUtils.getJsonLong(object, "shopId");
        shopName = ParseUtils.getJsonString(object, "shopName");
        startDate = ParseUtils.getJsonString(object, "startDate");
        endDate = ParseUtils.getJsonString(object, "endDate");
        price = ParseUtils.getJsonDouble(object, "price");
        isupdate = ParseUtils.getJsonInt(object, "isupdate");
        updateTime = ParseUtils.getJsonString(object, "updateTime");
        content = ParseUtils.getJsonString(object, "content");
        circleName = ParseUtils.getJsonString(object, "circleName");
        cityId = ParseUtils.getJsonInt(object, "cityId");

    }

}

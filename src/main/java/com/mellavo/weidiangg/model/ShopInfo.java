/*
 * Holds a shop filled from one JSON object. initFromJson runs the superclass parse, then assigns
 * every instance field, so the empty-string and zero initializers hold only for an instance that
 * has not been parsed. Coordinates stay strings as read, distance is a double, area and type ids
 * are ints or longs, and contact fields such as phone, weixin and qq are plain strings.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺信息
 *
 * */
public class ShopInfo extends BaseItem {
    private static final long serialVersionUID = 155322439243661673L;
    public String name = "";
    public String addr = "";
    /**
     * Longitude and latitude are kept as strings, so any math on position must parse them first.
     */
    public String longitude = "";
    public String latitude = "";
    public String hours = "";
    public String image = "";
    public String images = "";
    public String phone = "";
    public String introduce = "";
    public String mark = "";
    /**
     * Read straight from JSON; nothing in this class computes it from longitude and latitude.
     */
    public double distance = 0;
    public int provinceId = 0;
    public int cityId = 0;
    /**
     * Has no initializer, unlike provinceId and cityId, but initFromJson sets it all the same.
     */
    public int districtId;
    public int shopRootType = 0;
    public long shopTypeId;
    public long shoplastTypeId;
    public String qrCode;
    public String weixin;
    public String qq;
    public int grade = 0;
    public int isspread = 0;


    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        // id is set after the superclass call, so this value replaces any id set there.
        id = ParseUtils.getJsonLong(object, "id");
        name = ParseUtils.getJsonString(object, "name");
        addr = ParseUtils.getJsonString(object, "addr");
        longitude = ParseUtils.getJsonString(object, "longitude");
        latitude = ParseUtils.getJsonString(object, "latitude");
        hours = ParseUtils.getJsonString(object, "hours");
        image = ParseUtils.getJsonString(object, "image");
        images = ParseUtils.getJsonString(object, "images");
        phone = ParseUtils.getJsonString(object, "phone");
        introduce = ParseUtils.getJsonString(object, "introduce");
        mark = ParseUtils.getJsonString(object, "mark");
        distance = ParseUtils.getJsonDouble(object, "distance");
        provinceId = ParseUtils.getJsonInt(object, "provinceId");
        cityId = ParseUtils.getJsonInt(object, "cityId");
        districtId = ParseUtils.getJsonInt(object, "districtId");
        shopRootType = ParseUtils.getJsonInt(object, "shopRootType");
        shopTypeId = ParseUtils.getJsonLong(object, "shopTypeId");
        shoplastTypeId = ParseUtils.getJsonLong(object, "shoplastTypeId");
        qrCode = ParseUtils.getJsonString(object, "qrCode");
        weixin = ParseUtils.getJsonString(object, "weixin");
        qq = ParseUtils.getJsonString(object, "qq");
        grade = ParseUtils.getJsonInt(object, "grade");
        isspread = ParseUtils.getJsonInt(object, "isspread");

    }

}

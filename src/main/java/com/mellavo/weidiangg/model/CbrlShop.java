/*
 * Holds one shop listing record decoded from a JSON object. initFromJson first runs the base class
 * parsing, then copies each flat key into the public field of the same name through the ParseUtils
 * typed getters. The nested shopInfo is not read here, so whoever builds the object must attach
 * it.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CbrlShop extends BaseItem {

    public long shopId;
    public long categoryId;
    public String creacteDate;
    public String dueDate;
    public int isCertified;
    public String image;
    public String title;
    public String discMsg;
    public int isPass;
    public String categoryPath;
    public int isDelete;
    public int orderNum;
    public double payMoney;
    public String remark;
    /**
     * Not assigned by initFromJson; it stays null until a caller sets it.
     */
    public ShopInfo shopInfo;

    private static final long serialVersionUID = 367045857333754369L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        // Runs after the base call, so the id read here replaces any value the base parsing left.
        id = ParseUtils.getJsonLong(jsonObject, "id");
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
        categoryId = ParseUtils.getJsonLong(jsonObject, "categoryId");
        // The key string matches the field spelling exactly, so renaming one without the other
        // stops this value from loading.
        creacteDate = ParseUtils.getJsonString(jsonObject, "creacteDate");
        dueDate = ParseUtils.getJsonString(jsonObject, "dueDate");
        image = ParseUtils.getJsonString(jsonObject,"image");
        title = ParseUtils.getJsonString(jsonObject,"title");
        discMsg = ParseUtils.getJsonString(jsonObject,"discMsg");
        isPass = ParseUtils.getJsonInt(jsonObject,"isPass");
        categoryPath = ParseUtils.getJsonString(jsonObject,"categoryPath");
        isDelete = ParseUtils.getJsonInt(jsonObject,"isDelete");
        orderNum = ParseUtils.getJsonInt(jsonObject,"orderNum");
        payMoney = ParseUtils.getJsonDouble(jsonObject,"payMoney");
        remark = ParseUtils.getJsonString(jsonObject,"remark");
        isCertified = ParseUtils.getJsonInt(jsonObject,"isCertified");
    }

}

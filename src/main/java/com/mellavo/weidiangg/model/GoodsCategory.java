/*
 * A goods category node read from JSON, linked to its parent through pid, with a level, a sort
 * order and a delete flag.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCategory extends BaseItem {

    public long pid;
    public String name;
    /**
     * Starts at 0, but initFromJson always overwrites it from the level key.
     */
    public int level = 0;
    public String scort;
    public int orderNum;
    public int isDelete;

    private static final long serialVersionUID = -7966385837339555856L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject, "id");
        pid = ParseUtils.getJsonLong(jsonObject, "pid");
        name = ParseUtils.getJsonString(jsonObject, "name");
        level = ParseUtils.getJsonInt(jsonObject, "level");
        // scort is read as text, not as a number like orderNum.
        scort = ParseUtils.getJsonString(jsonObject, "scort");
        orderNum = ParseUtils.getJsonInt(jsonObject, "orderNum");
        isDelete = ParseUtils.getJsonInt(jsonObject, "isDelete");
    }
}

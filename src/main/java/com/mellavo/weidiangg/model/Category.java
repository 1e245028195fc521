/*
 * Holds one category: the id, filled by BaseItem, and the name read from JSON. initFromJson fills
 * both.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product/shop category (cached in preferences as a list by HomeActivity).
 */
public class Category extends BaseItem {

    /**
     * Keeps Java serialization of this Serializable class stable. Changing it makes copies written
     * with the old value unreadable.
     */
    private static final long serialVersionUID = 33909338608634L;

    public String name;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        // This fills id from "id". Without it, id would stay 0.
        super.initFromJson(jsonObject);
        name = ParseUtils.getJsonString(jsonObject, "name");
    }
}

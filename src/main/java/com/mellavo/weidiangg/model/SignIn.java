/*
 * Holds a user's sign-in record, filled from JSON. After the superclass parse, initFromJson sets
 * id, the creation date string, the day count and the user id.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn extends BaseItem {

    private static final long serialVersionUID = -3812405171223141899L;
    public long userId;
    public String createDate;
    public int days;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object, "id");
        createDate = ParseUtils.getJsonString(object, "createDate");
        // Here days is an int, while SignInSet keeps its days as a string.
        days = ParseUtils.getJsonInt(object, "days");
        userId = ParseUtils.getJsonLong(object,"userId");
    }

}

/*
 * Builds a UserAddr from one address-list item JSON object, letting the model read its own fields.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.UserAddr;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressResponse extends ListResponseBase<UserAddr> {
    @Override
    public UserAddr parserArrayItem(JSONObject jsonObject) throws JSONException {
        UserAddr userAddr = new UserAddr();
        userAddr.initFromJson(jsonObject);
        return userAddr;
    }
}

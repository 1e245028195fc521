/*
 * Holds a delivery address read from JSON. initFromJson calls super for id, then reads each field
 * from the key spelled exactly like it.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address of the user.
 */
public class UserAddr extends BaseItem {

    /**
     * Fixes the Java serialization form of this Serializable class. Changing it makes instances
     * serialized earlier unreadable.
     */
    private static final long serialVersionUID = 23069240900117L;

    // 收货人
    public String name;
    public String phone;
    public String address;
    public String zipCode;
    // 完整地址, shown in the checkout list
    public String fallAddr;
    // 1 = default address
    public int isDefault;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        // This fills id, the value UpdateAddressApi.setId takes when an address is edited.
        super.initFromJson(jsonObject);
        name = ParseUtils.getJsonString(jsonObject, "name");
        phone = ParseUtils.getJsonString(jsonObject, "phone");
        address = ParseUtils.getJsonString(jsonObject, "address");
        zipCode = ParseUtils.getJsonString(jsonObject, "zipCode");
        fallAddr = ParseUtils.getJsonString(jsonObject, "fallAddr");
        // Read as an int, with no range check.
        isDefault = ParseUtils.getJsonInt(jsonObject, "isDefault");
    }
}

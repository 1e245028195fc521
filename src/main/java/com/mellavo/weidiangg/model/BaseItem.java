package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the old JSON models: the record id, read from "id"; subclasses add their own keys.
 */
public class BaseItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public void initFromJson(JSONObject jsonObject) throws JSONException {
        id = ParseUtils.getJsonLong(jsonObject, "id");
    }
}

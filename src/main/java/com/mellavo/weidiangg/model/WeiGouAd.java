package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner ad entry of the old adList call: its picture and the page it opens.
 */
public class WeiGouAd extends BaseItem {

    private static final long serialVersionUID = 24000232813549L;

    public String smallImage;
    public String outLink;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        smallImage = ParseUtils.getJsonString(jsonObject, "smallImage");
        outLink = ParseUtils.getJsonString(jsonObject, "outLink");
    }
}

/*
 * Holds a country entry from JSON plus an image bitmap kept only in memory. initFromJson fills the
 * text and number fields, and the bitmap goes through its setter.
 */
package com.mellavo.weidiangg.model;

import android.graphics.Bitmap;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Country extends BaseItem {

    public String name = "";
    public String image = "";
    public int isDelete;
    public int orderNum;

    /**
     * Starts null and is filled only through setCountryBitmap, never by initFromJson.
     */
    private Bitmap countryBitmap;

    public Bitmap getCountryBitmap() {
        return countryBitmap;
    }

    public void setCountryBitmap(Bitmap countryBitmap) {
        this.countryBitmap = countryBitmap;
    }

    private static final long serialVersionUID = 2508334763711480262L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        // Reassigns id after the base parse.
        id = ParseUtils.getJsonLong(jsonObject,"id");
        name = ParseUtils.getJsonString(jsonObject,"name");
        image = ParseUtils.getJsonString(jsonObject,"image");
        isDelete = ParseUtils.getJsonInt(jsonObject,"isDelete");
        orderNum = ParseUtils.getJsonInt(jsonObject,"orderNum");
    }
}

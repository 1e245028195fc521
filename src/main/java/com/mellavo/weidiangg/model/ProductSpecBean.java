/*
 * Holds a product spec with a name and a list of values. initFromJson reads only id and name.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSpecBean extends BaseItem {

    /**
     * 规格
     */
    private static final long serialVersionUID = 8101428608393291866L;
    public String name;
    /**
     * initFromJson does not fill this list, so it keeps whatever was assigned to it directly.
     */
    public List<SpecValeBean> specValueList;


    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object, "id");
        name = ParseUtils.getJsonString(object, "name");
    }

}

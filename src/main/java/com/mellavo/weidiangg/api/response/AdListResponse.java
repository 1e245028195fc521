/*
 * Builds a WeiGouAd from one ad-list item JSON object, letting the model read its own fields.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.WeiGouAd;

import org.json.JSONException;
import org.json.JSONObject;

public class AdListResponse extends ListResponseBase<WeiGouAd> {

    @Override
    public WeiGouAd parserArrayItem(JSONObject jsonObject) throws JSONException {
        WeiGouAd weiGouAd = new WeiGouAd();
        weiGouAd.initFromJson(jsonObject);
        return weiGouAd;
    }
}

/*
 * Builds one CashCard from a list item, then its required cashDoll and the shop nested inside that
 * cashDoll.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CashCard;
import com.mellavo.weidiangg.model.CashDoll;
import com.mellavo.weidiangg.model.ShopInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CashCardListResponse extends ListResponseBase<CashCard> {
    @Override
    public CashCard parserArrayItem(JSONObject jsonObject) throws JSONException {
        CashCard cashCard = new CashCard();
        cashCard.initFromJson(jsonObject);
        //cashDoll
        JSONObject cd = jsonObject.getJSONObject("cashDoll");
        cashCard.cashDoll = new CashDoll();
        cashCard.cashDoll.initFromJson(cd);
        //shop
        JSONObject shopInfo = cd.getJSONObject("shop");
        cashCard.cashDoll.shopInfo = new ShopInfo();
        cashCard.cashDoll.shopInfo.initFromJson(shopInfo);
        return cashCard;
    }
}

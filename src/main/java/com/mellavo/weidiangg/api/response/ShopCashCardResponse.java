/*
 * Builds one CashDollCard from a JSON object it is given, delegating all field reading to the
 * card's initFromJson method.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.CashDollCard;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCashCardResponse extends ListResponseBase<CashDollCard> {
	@Override
	public CashDollCard parserArrayItem(JSONObject json) throws JSONException {
		CashDollCard cashDollCard = new CashDollCard();
		cashDollCard.initFromJson(json);
		return cashDollCard;
	}
}

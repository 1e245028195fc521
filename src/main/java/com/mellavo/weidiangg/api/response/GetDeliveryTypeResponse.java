/*
 * Builds one delivery type from a JSON object, then a DeliveryCorp from its nested "deliveryCorp"
 * object, the same item logic DeliveryListResponse applies per list element.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.DeliveryCorp;
import com.mellavo.weidiangg.model.DeliveryType;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDeliveryTypeResponse extends ApiTResponseBase<DeliveryType> {
	@Override
	public DeliveryType parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		DeliveryType object = new DeliveryType();
		object.initFromJson(json);
		// Throws JSONException when "deliveryCorp" is missing or not an object, so no item is
		// returned.
		JSONObject deliveryCorp = json.getJSONObject("deliveryCorp");
		object.deliveryCorp = new DeliveryCorp();
		object.deliveryCorp.initFromJson(deliveryCorp);
		return object;
	}
	/**
	 * Nothing is read here; the item is built in parserArrayItem.
	 */
	@Override
	public void parseJsonObject(JSONObject json) throws JSONException {
	}
}

/*
 * Parses each "data" element into a delivery type and attaches the carrier built from its nested
 * "deliveryCorp" object.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.model.DeliveryCorp;
import com.mellavo.weidiangg.model.DeliveryType;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryListResponse extends ListResponseBase<DeliveryType> {
	@Override
	public DeliveryType parserArrayItem(org.json.JSONObject json)
			throws JSONException {
		DeliveryType object = new DeliveryType();
		object.initFromJson(json);
		// A missing or non-object "deliveryCorp" throws JSONException, which stops the whole list
		// parse.
		JSONObject deliveryCorp = json.getJSONObject("deliveryCorp");
		object.deliveryCorp = new DeliveryCorp();
		object.deliveryCorp.initFromJson(deliveryCorp);
		return object;
	}
}

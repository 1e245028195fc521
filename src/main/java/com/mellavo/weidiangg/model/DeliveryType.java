/*
 * A shop's delivery option decoded from JSON, pointing at a carrier through deliveryCorpId and
 * carrying its price and note.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryType extends BaseItem {

    public long shopId;
    public long deliveryCorpId;
    public String mark;
    public String createDate;
    public double price;
    public int orderNum;
    public int isDelete;

    /**
     * Not parsed here even though deliveryCorpId is; callers that need the carrier details must
     * fill this object themselves.
     */
    public DeliveryCorp deliveryCorp;

    private static final long serialVersionUID = -3766917928575703697L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject,"id");
        shopId = ParseUtils.getJsonLong(jsonObject,"shopId");
        deliveryCorpId = ParseUtils.getJsonLong(jsonObject,"deliveryCorpId");
        mark = ParseUtils.getJsonString(jsonObject,"mark");
        createDate = ParseUtils.getJsonString(jsonObject,"createDate");
        // price is read as a double, so money values carry floating-point rounding.
        price = ParseUtils.getJsonDouble(jsonObject,"price");
        orderNum = ParseUtils.getJsonInt(jsonObject,"orderNum");
        isDelete = ParseUtils.getJsonInt(jsonObject,"isDelete");
    }
}

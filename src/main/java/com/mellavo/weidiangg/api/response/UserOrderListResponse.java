/*
 * Parses an order-list item into a UserOrder and its line items, following the same steps as
 * PutOrderResponse but without the enable key. The content field holds JSON array text, which is
 * parsed a second time and walked element by element into ContentInfo objects.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;
import com.mellavo.weidiangg.model.ContentInfo;
import com.mellavo.weidiangg.model.UserOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderListResponse extends ListResponseBase<UserOrder> {
    @Override
    public UserOrder parserArrayItem(JSONObject json) throws JSONException {
        UserOrder userOrder = new UserOrder();
        userOrder.initFromJson(json);
        String jsonData=ParseUtils.getJsonString(json, "content");
        // Invalid or non-array content text makes the JSONArray constructor throw, failing this
        // order item.
        JSONArray jsonObjs=new JSONArray(jsonData);
        // A new list is assigned before the loop, so "[]" yields an empty list that is not null.
        userOrder.contentInfos=new ArrayList<>();
        for (int i = 0; i < jsonObjs.length(); i++) {
            ContentInfo contentInfo=new ContentInfo();
            JSONObject productOrder=jsonObjs.getJSONObject(i);
            // Keys are copied only if present; for instance {"name":"x","price":"9.90"} sets only
            // name and price and leaves the other fields at their defaults. A numeric key holding
            // a non-numeric value makes its getter throw.
            if(productOrder.has("id")){
                contentInfo.id=productOrder.getInt("id");
            }
            if(productOrder.has("footTypeId")){
                contentInfo.footTypeId=productOrder.getInt("footTypeId");
            }
            if(productOrder.has("shopId")){
                contentInfo.shopId=productOrder.getLong("shopId");
            }
            if(productOrder.has("name")){
                contentInfo.name=productOrder.getString("name");
            }
            if(productOrder.has("introduce")){
                contentInfo.introduce=productOrder.getString("introduce");
            }
            if(productOrder.has("footTypeName")){
                contentInfo.footTypeName=productOrder.getString("footTypeName");
            }
            if(productOrder.has("count")){
                contentInfo.count=productOrder.getInt("count");
            }
            if(productOrder.has("image")){
                contentInfo.image=productOrder.getString("image");
            }
            if(productOrder.has("carCount")){
                contentInfo.carCount=productOrder.getInt("carCount");
            }
            if(productOrder.has("price")){
                contentInfo.price=productOrder.getString("price");
            }
            if(productOrder.has("specVal")){
                contentInfo.specVal=productOrder.getString("specVal");
            }
            userOrder.contentInfos.add(contentInfo);
        }
        return userOrder;
    }

}

/*
 * Parses an order item into a UserOrder plus its line items. The order's own fields come from
 * initFromJson. The "content" field holds JSON array text rather than a nested array, so it is
 * parsed a second time, and each element is copied key by key into a ContentInfo.
 */
package com.mellavo.weidiangg.api.response;

import com.mellavo.weidiangg.api.utils.ParseUtils;
import com.mellavo.weidiangg.model.ContentInfo;
import com.mellavo.weidiangg.model.UserOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PutOrderResponse extends ApiTResponseBase<UserOrder> {
    @Override
    public UserOrder parserArrayItem(JSONObject json) throws JSONException {
        UserOrder userOrder = new UserOrder();
        userOrder.initFromJson(json);

        // The content string must be valid JSON array text, or the JSONArray constructor throws
        // JSONException and the whole item fails to parse.
        String jsonData=ParseUtils.getJsonString(json, "content");
        JSONArray jsonObjs=new JSONArray(jsonData);
        // A fresh list is assigned before the loop, so an empty array "[]" gives an empty list
        // rather than null.
        userOrder.contentInfos=new ArrayList<>();
        for (int i = 0; i < jsonObjs.length(); i++) {
            ContentInfo contentInfo=new ContentInfo();
            JSONObject productOrder=jsonObjs.getJSONObject(i);
            // Each key is copied only when present, so missing keys keep the ContentInfo defaults;
            // for example {"id":3,"count":2} sets id 3 and count 2 and nothing else. A present key
            // holding a value of the wrong type makes the getter throw.
            if(productOrder.has("id")){
                contentInfo.id=productOrder.getInt("id");
            }
            if(productOrder.has("footTypeId")){
                contentInfo.footTypeId=productOrder.getInt("footTypeId");
            }
            if(productOrder.has("shopId")){
                contentInfo.shopId=productOrder.getLong("shopId");
            }
            if(productOrder.has("enable")){
                contentInfo.enable=productOrder.getInt("enable");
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

    @Override
    public void parseJsonObject(JSONObject jsonObject) throws JSONException {

    }
}

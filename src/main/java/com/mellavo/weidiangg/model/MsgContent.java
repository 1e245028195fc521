/*
 * Holds the body of a message parsed from one JSON object. After the superclass parse,
 * initFromJson copies id and six text fields, including sender, send date and type, all as
 * strings.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * msgContent 对象
 */
public class MsgContent extends BaseItem {

    private static final long serialVersionUID = -182959012674409643L;
    public String content;
    public String sender;
    public String sendDate;
    public String title;
    public String senderId;
    /**
     * Kept as the raw string from JSON, so callers compare it as text rather than as a number.
     */
    public String type;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object, "id");
        content = ParseUtils.getJsonString(object, "content");
        sender = ParseUtils.getJsonString(object, "sender");
        sendDate = ParseUtils.getJsonString(object, "sendDate");
        title = ParseUtils.getJsonString(object, "title");
        senderId = ParseUtils.getJsonString(object, "senderId");
        type = ParseUtils.getJsonString(object, "type");
    }


}

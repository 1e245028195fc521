/*
 * Holds a message record parsed from JSON. initFromJson calls the superclass first, then reads the
 * delete flag, source id, receiver, read flag and sender, all as strings.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息基础对象
 */
public class MsgBean extends BaseItem {


    private static final long serialVersionUID = 7427173610842529084L;
    public String isDelete;
    public String msgSourseId;
    /**
     * initFromJson does not read this nested object, so parsing leaves it unchanged.
     */
    public MsgContent msgContent;
    public String receiverId;
    /**
     * Kept as the raw string from JSON, not as a boolean.
     */
    public String readFlag;
    public String senderId;


    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object, "id");
        isDelete = ParseUtils.getJsonString(object, "isDelete");
        msgSourseId = ParseUtils.getJsonString(object, "msgSourseId");
        receiverId = ParseUtils.getJsonString(object, "receiverId");
        readFlag = ParseUtils.getJsonString(object, "readFlag");
        senderId = ParseUtils.getJsonString(object, "senderId");
    }

}

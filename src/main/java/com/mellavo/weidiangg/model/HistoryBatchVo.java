/*
 * Holds one batch read from a JSON object. initFromJson runs the superclass parse first, then
 * copies the batch number, end time, over flag and user info string into the public fields.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryBatchVo extends BaseItem {

    private static final long serialVersionUID = 6534935373391745815L;
    public int qishu;
    public String q_end_time;
    public int isOver;// 0正在进行 1已结束
    public String userInfo;
    /**
     * initFromJson never assigns this field, so parsing leaves it unchanged.
     */
    public WinnerInfo winnerInfo;

    @Override
    public void initFromJson(JSONObject object) throws JSONException {
        super.initFromJson(object);
        id = ParseUtils.getJsonLong(object, "id");
        qishu = ParseUtils.getJsonInt(object,"qishu");
        q_end_time = ParseUtils.getJsonString(object,"q_end_time");
        isOver = ParseUtils.getJsonInt(object,"isOver");
        userInfo = ParseUtils.getJsonString(object,"userInfo");
    }
}

/*
 * Holds one winner of a group-buy batch read from a JSON object. initFromJson lets BaseItem parse
 * first, then copies the user id as a long and every other key as a string.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Winner of a group-buy batch, parsed from the userInfo JSON text of GoGoods, GoOrder and
 * HistoryBatchVo.
 */
public class WinnerInfo extends BaseItem {

    private static final long serialVersionUID = 26537590693543L;

    public long userId;
    public String winName;
    public String winImage;
    // 中奖者参与次数, as text
    public String winGocishu;
    // 中奖码
    public String qcode;
    // 开奖时间
    public String q_end_time;
    public String ip;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        // userId is the only numeric field; the rest are kept as text.
        userId = ParseUtils.getJsonLong(jsonObject, "userId");
        winName = ParseUtils.getJsonString(jsonObject, "winName");
        winImage = ParseUtils.getJsonString(jsonObject, "winImage");
        // Read as a string, not an int, so callers must parse it before doing any arithmetic.
        winGocishu = ParseUtils.getJsonString(jsonObject, "winGocishu");
        qcode = ParseUtils.getJsonString(jsonObject, "qcode");
        q_end_time = ParseUtils.getJsonString(jsonObject, "q_end_time");
        ip = ParseUtils.getJsonString(jsonObject, "ip");
    }
}

/*
 * Describes one prize round of a goods item: the round number, total and remaining entries, the
 * user's purchase count and the draw results. It can be built either from JSON through
 * initFromJson or directly with the nine-argument constructor. Neither path fills the nested
 * winnerInfo.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoGoods extends BaseItem {

    public long shopId;
    public long goodsId;
    public String goodsName;
    //商品主图
    public String goodsImage;
    //奖品期数
    public int qishu;
    //总人次
    public int zongcishu;
    //剩余次数
    public int shengyucishu;
    //已购次数
    public int yicanyucishu;
    //是否开奖
    public int isOver;
    //中奖用户
    public String userInfo;
    //购买的多少个中奖码
    public int goucishu;
    //参加记录id
    public long goRecordId;
    //是否可以删除
    public int canDelete;

    public String q_content;
    //中奖时间
    public String q_counttime;
    //开奖日期
    public String q_end_time;
    //中奖者夺宝码
    public String q_code;

    public WinnerInfo winnerInfo;
    public long userId;

    /**
     * Empty constructor for the JSON path: create the object, then call initFromJson.
     */
    public GoGoods() {

    }

    /**
     * Sets only the nine given values; shopId, yicanyucishu, isOver, userId and the draw-result
     * strings stay at their Java defaults of 0 or null.
     */
    public GoGoods(long id, long goodsId, String goodsName, String goodsImage, int qishu, int zongcishu, int shengyucishu, int goucishu, int canDelete) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsImage = goodsImage;
        this.qishu = qishu;
        this.zongcishu = zongcishu;
        this.shengyucishu = shengyucishu;
        // goucishu comes only from this constructor; initFromJson never reads it, so a parsed
        // object keeps 0 there.
        this.goucishu = goucishu;
        // canDelete, like goucishu, is set only here and never by initFromJson.
        this.canDelete = canDelete;
    }

    private static final long serialVersionUID = 4017553840451810834L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject, "id");
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
        goodsId = ParseUtils.getJsonLong(jsonObject, "goodsId");
        goodsName = ParseUtils.getJsonString(jsonObject, "goodsName");
        goodsImage = ParseUtils.getJsonString(jsonObject, "goodsImage");
        qishu = ParseUtils.getJsonInt(jsonObject, "qishu");
        zongcishu = ParseUtils.getJsonInt(jsonObject, "zongcishu");
        shengyucishu = ParseUtils.getJsonInt(jsonObject, "shengyucishu");
        yicanyucishu = ParseUtils.getJsonInt(jsonObject, "yicanyucishu");
        isOver = ParseUtils.getJsonInt(jsonObject, "isOver");
        // userInfo is read as a single string, separate from the userId number below.
        userInfo = ParseUtils.getJsonString(jsonObject, "userInfo");
        userId = ParseUtils.getJsonLong(jsonObject, "userId");
        goRecordId = ParseUtils.getJsonLong(jsonObject, "goRecordId");
        q_code = ParseUtils.getJsonString(jsonObject, "q_code");
        q_content = ParseUtils.getJsonString(jsonObject, "q_content");
        q_counttime = ParseUtils.getJsonString(jsonObject, "q_counttime");
        q_end_time = ParseUtils.getJsonString(jsonObject, "q_end_time");
    }
}

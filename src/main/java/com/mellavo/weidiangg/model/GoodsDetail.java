/*
 * Full details of a goods item as sent in JSON: names and images, prices held as ints, round
 * counters, review state and flags. initFromJson runs the base parse, then reads every declared
 * field from the key of the same name; no nested objects are involved.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetail extends BaseItem {

    public long shopId;

    //商品名称
    public String name;
    //商品主图
    public String image;
    //商品图片集合
    public String pics;
    //商品描述
    public String description;
    //参与夺宝需要的金额
    public int goMoney;
    //商品价格
    public int price;
    //前多少期不限
    public int qishu;
    //现在期数
    public int nowqishu;
    //推荐排序
    public int isRecommend;
    //商品排序
    public int orderNum;
    //商品的创建时间
    public String createTime;
    //审核状态
    public int status;
    //审核时间
    public String checkTime;
    //是否删除
    public int isDelete;
    //商品是否启动
    public int enable;
    //是否开启邀请码/1是，0否
    public int joinShare;
    //审核不通过原因
    public String remark;

    private static final long serialVersionUID = 2494874222131880483L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject, "id");
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
        name = ParseUtils.getJsonString(jsonObject, "name");
        image = ParseUtils.getJsonString(jsonObject, "image");
        // pics holds every image in one string; splitting it into separate image references is
        // left to callers.
        pics = ParseUtils.getJsonString(jsonObject, "pics");
        description = ParseUtils.getJsonString(jsonObject, "description");
        // goMoney and price are ints here, unlike the double prices in other models.
        goMoney = ParseUtils.getJsonInt(jsonObject, "goMoney");
        price = ParseUtils.getJsonInt(jsonObject, "price");
        qishu = ParseUtils.getJsonInt(jsonObject, "qishu");
        nowqishu = ParseUtils.getJsonInt(jsonObject, "nowqishu");
        isRecommend = ParseUtils.getJsonInt(jsonObject, "isRecommend");
        orderNum = ParseUtils.getJsonInt(jsonObject, "orderNum");
        createTime = ParseUtils.getJsonString(jsonObject, "createTime");
        // status and checkTime are read independently; nothing here ties a review time to a given
        // status.
        status = ParseUtils.getJsonInt(jsonObject, "status");
        checkTime = ParseUtils.getJsonString(jsonObject, "checkTime");
        isDelete = ParseUtils.getJsonInt(jsonObject, "isDelete");
        enable = ParseUtils.getJsonInt(jsonObject, "enable");
        joinShare = ParseUtils.getJsonInt(jsonObject, "joinShare");
        // remark carries the review rejection text and is read as a string whatever the status.
        remark = ParseUtils.getJsonString(jsonObject, "remark");
    }
}

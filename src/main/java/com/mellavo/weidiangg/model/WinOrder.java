/*
 * Holds one won group-buy order read from a JSON object. initFromJson lets BaseItem parse first,
 * then copies the batch, goods, count, address, delivery and time keys. Counts and status are read
 * as ints, and every time stays a raw string.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A won group-buy order: the goods, the batch, the delivery address and the shipping state.
 */
public class WinOrder extends BaseItem {

    /**
     * Fixed serialization id: changing it makes WinOrder objects serialized earlier unreadable.
     */
    private static final long serialVersionUID = 30405475473702L;

    public long batchId;
    // 订单号
    public String number;
    // 2 to 5, named by GlobalConstant.goOrderStatusMap
    public int status;
    public String goodsName;
    public String goodsImage;
    // 期数
    public int qishu;
    // 总人次
    public int zongcishu;
    // 参与次数
    public int gocishu;
    // 开奖时间
    public String q_end_time;
    public String payTime;
    // 收货人
    public String name;
    public String phone;
    public String address;
    public String remark;
    // 快递公司, "" before shipping
    public String deliveryName;
    // 快递公司代码
    public String deliveryCode;
    // 运单号
    public String deliveryNum;
    public String sendTime;
    public String receiveTime;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        // BaseItem reads its own keys first; the keys below come from the same object.
        super.initFromJson(jsonObject);
        batchId = ParseUtils.getJsonLong(jsonObject, "batchId");
        number = ParseUtils.getJsonString(jsonObject, "number");
        // Stored as read: the 2 to 5 range noted on the field is not checked here.
        status = ParseUtils.getJsonInt(jsonObject, "status");
        goodsName = ParseUtils.getJsonString(jsonObject, "goodsName");
        goodsImage = ParseUtils.getJsonString(jsonObject, "goodsImage");
        // qishu, zongcishu and gocishu are ints here, unlike winGocishu in WinnerInfo, which is
        // kept as text.
        qishu = ParseUtils.getJsonInt(jsonObject, "qishu");
        zongcishu = ParseUtils.getJsonInt(jsonObject, "zongcishu");
        gocishu = ParseUtils.getJsonInt(jsonObject, "gocishu");
        // q_end_time, payTime, sendTime and receiveTime all stay unparsed strings.
        q_end_time = ParseUtils.getJsonString(jsonObject, "q_end_time");
        payTime = ParseUtils.getJsonString(jsonObject, "payTime");
        name = ParseUtils.getJsonString(jsonObject, "name");
        phone = ParseUtils.getJsonString(jsonObject, "phone");
        address = ParseUtils.getJsonString(jsonObject, "address");
        remark = ParseUtils.getJsonString(jsonObject, "remark");
        // The three delivery keys are copied as they come; nothing here derives a shipping state
        // from whether they are empty.
        deliveryName = ParseUtils.getJsonString(jsonObject, "deliveryName");
        deliveryCode = ParseUtils.getJsonString(jsonObject, "deliveryCode");
        deliveryNum = ParseUtils.getJsonString(jsonObject, "deliveryNum");
        sendTime = ParseUtils.getJsonString(jsonObject, "sendTime");
        receiveTime = ParseUtils.getJsonString(jsonObject, "receiveTime");
    }
}

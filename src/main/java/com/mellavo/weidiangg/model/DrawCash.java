/*
 * Holds a cash draw record parsed from JSON: counts of shares (times, overTimes, sumTimes), the
 * total and per-share amounts, and referral thresholds. initFromJson reads only flat keys;
 * shopInfo and productInfo are left for callers to attach.
 */
package com.mellavo.weidiangg.model;

import com.mellavo.weidiangg.api.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawCash extends BaseItem {

    public long shopId;
    /**
     * Left null by initFromJson; only shopId is parsed.
     */
    public ShopInfo shopInfo;
    // 总份数
    public long times;
//     总份数,购买完后变为0
    public long overTimes;
//     总份数
    public long sumTimes;
    //     生成时间
    public String creacteDate;
//     总金额
    public double totalMoney;
//     单份金额
    public double onesMoney;
//     订单数
    public long orderNum = 0;
//          达到拉新数
    public int letNum;
//         达到内测号的数量
    public int regNum;
//     产品id
    public long productId;
//     产品信息
    public ProductInfo productInfo;


    private static final long serialVersionUID = 1158256167915735749L;

    @Override
    public void initFromJson(JSONObject jsonObject) throws JSONException {
        super.initFromJson(jsonObject);
        id = ParseUtils.getJsonLong(jsonObject, "id");
        shopId = ParseUtils.getJsonLong(jsonObject, "shopId");
        times = ParseUtils.getJsonLong(jsonObject, "times");
        overTimes = ParseUtils.getJsonLong(jsonObject, "overTimes");
        sumTimes = ParseUtils.getJsonLong(jsonObject, "sumTimes");
        // Both amounts are doubles, and totalMoney and onesMoney are read independently; nothing
        // here checks that one equals the other times a count.
        totalMoney = ParseUtils.getJsonDouble(jsonObject, "totalMoney");
        onesMoney = ParseUtils.getJsonDouble(jsonObject, "onesMoney");
        // orderNum starts at 0 but is overwritten here. It is read as a long, unlike the int
        // orderNum in other models.
        orderNum = ParseUtils.getJsonLong(jsonObject, "orderNum");
        letNum = ParseUtils.getJsonInt(jsonObject, "letNum");
        regNum = ParseUtils.getJsonInt(jsonObject, "regNum");
        productId = ParseUtils.getJsonLong(jsonObject, "productId");
        creacteDate = ParseUtils.getJsonString(jsonObject, "creacteDate");
    }
}

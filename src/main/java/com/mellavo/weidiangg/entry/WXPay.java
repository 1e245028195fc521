/*
 * Read-only set of six strings returned when a WeChat payment is created. Each getter returns its
 * field unchanged, so timestamp stays a string and is never converted to a number here.
 */
package com.mellavo.weidiangg.entry;

/**
 * 微信支付下单结果（wxUserOrderPay / wxUserRecharge），用来填 PayReq。
 */
public class WXPay {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

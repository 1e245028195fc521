// Stand-in for the old WeChat SDK com.tencent.mm.sdk (not available here; the app's newer code uses
// com.tencent.mm.opensdk): a WeChat pay request with the prepay fields from the server.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}

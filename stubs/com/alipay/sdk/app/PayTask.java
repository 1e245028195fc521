// Stand-in for the Alipay SDK (not available here): no Alipay app or payment service can be reached,
// so every payment ends unpaid, as when the user leaves the Alipay page without paying.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Runs the payment for the order string and returns the result in Alipay's format
     * resultStatus={..};memo={..};result={..}; here always 6001 (cancelled by the user, not paid).
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

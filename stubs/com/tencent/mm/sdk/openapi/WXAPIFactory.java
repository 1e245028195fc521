// Stand-in for the old WeChat SDK com.tencent.mm.sdk (not available here): the old SDK is not
// rebuilt, so the handle it gives acts as on a phone without WeChat: no API level, nothing sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.d("WXAPIFactory", "WeChat not installed, request not sent, appId " + appId);
                return false;
            }
        };
    }
}

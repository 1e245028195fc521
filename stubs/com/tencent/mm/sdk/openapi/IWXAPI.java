// Stand-in for the old WeChat SDK com.tencent.mm.sdk (not available here): the app's handle to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** The WeChat API level of the installed app; 0 when WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat; false when it could not be sent. */
    boolean sendReq(PayReq req);
}

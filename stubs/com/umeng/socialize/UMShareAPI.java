// Stand-in for the Umeng share SDK (not available here): third-party login through WeChat or QQ
// cannot be done, so it ends by reporting the platform as not installed to the listener's onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** The action code of a user info request, passed to the login listener. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, ACTION_GET_PROFILE,
                    new Throwable(platform + " is not installed"));
        }
    }

    /** Results of the platform screens; none is ever started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

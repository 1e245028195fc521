/*
 * Empty subclass that takes all of its WeChat callback handling from WXCallbackActivity.
 */
package com.mellavo.weidiangg.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}

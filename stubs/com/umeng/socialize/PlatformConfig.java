// Stand-in for the Umeng share SDK (not available here): app keys of the share platforms; they are
// kept but nothing uses them, as no platform can be reached.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinId;
    static String qqZoneId;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
    }
}

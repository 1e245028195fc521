/*
 * Runs once when the process starts. It keeps the Application in a static field, sets up the Umeng
 * analytics and share SDKs, and installs the default Realm configuration. It then reads the
 * installed version name and fills three lookup tables keyed by order status 0 to 3. Every field
 * is public and static, so code that reads them relies on onCreate having already run.
 */
package com.mellavo.weidiangg.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Map;

public class MineApplication extends Application {

    //上下文
    public static Application sContext;

    public static String versionName;

    /**
     * The three maps share the keys 0 to 3: statusMap gives the order status text, and backMap and
     * redMap give two action labels for that status. An empty string means the status has no such
     * action, as at backMap key 1 and redMap key 3.
     */
    public static SparseArray<String> statusMap = new SparseArray<>();
    public static SparseArray<String> backMap = new SparseArray<>();
    public static SparseArray<String> redMap = new SparseArray<>();
    public static Map<String,Long> map;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","",UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(this);
        Config.DEBUG = true;
        //初始化数据库
        Realm.init(this);
        // With deleteRealmIfMigrationNeeded, a stored schema that no longer matches the model
        // classes is not migrated: the local database file is deleted and recreated empty, so
        // cached cart, collection, search and user rows are lost.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);
        // 选用普通模式
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        // 获取当前版本号
        try {
            // This looks up the app's own package. On NameNotFoundException only the stack trace
            // is printed, and versionName stays null.
            PackageInfo packageInfo =getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        statusMap.put(0, "等待买家付款");
        statusMap.put(1, "等待卖家发货");
        statusMap.put(2, "等待买家收货");
        statusMap.put(3, "订单完成");

        backMap.put(0, "取消订单");
        backMap.put(1, "");
        backMap.put(2, "查看物流");
        backMap.put(3, "查看物流");

        redMap.put(0, "去支付");
        redMap.put(1, "提醒发货");
        redMap.put(2, "确认收货");
        redMap.put(3, "");
    }

}

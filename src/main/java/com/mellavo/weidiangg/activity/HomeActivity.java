/*
 * The home screen of the shop app. During onCreate it sizes its banner, icons and tiles in
 * proportion to W, wires their click handlers, and starts four API requests: categories, the ad
 * carousel, page 1 of top products and the shake image. Each request's result comes back through
 * its own APIHandler, which stores the data in PreferenceUtil or fills the views. Several click
 * handlers read those stored values back: the category list and saved user info decide whether a
 * target screen opens. City records are parsed from an XML asset and saved as an id-to-short-name
 * map.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.HomeProduceAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AdListRequest;
import com.mellavo.weidiangg.api.request.CateGoryListRequest;
import com.mellavo.weidiangg.api.request.GetRunImageRequest;
import com.mellavo.weidiangg.api.request.TopProductRequest;
import com.mellavo.weidiangg.api.response.AdListResponse;
import com.mellavo.weidiangg.api.response.CateGoryListResponse;
import com.mellavo.weidiangg.api.response.GetRunImageResponse;
import com.mellavo.weidiangg.api.response.TopProductResponse;
import com.mellavo.weidiangg.model.BestProduct;
import com.mellavo.weidiangg.model.Category;
import com.mellavo.weidiangg.model.City;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.utils.AutoAd;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.views.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 首页activity
 *
 */
public class HomeActivity extends BaseActivity implements OnClickListener {

    /**
     * 推送管理
     */
    private PushAgent mPushAgent;

    /**
     * 签到图标
     */
    private ImageView signInIco;

    /**
     * 摇一遥图标
     */
    private ImageView waggleIco;

    /**
     * 软橡皮图标
     */
    private ImageView rubberIco;

    /**
     * 去店群的广告
     */
    private ImageView goShopBanner;

    /**
     * 工厂现货
     */
    private ImageView on_factory;

    /**
     * 微店代销
     */
    private ImageView on_behalf;

    /**
     * 每日精品
     */
    private ImageView boutique;

    /**
     * 时尚组合
     */
    private ImageView good_shop;
    /**
     * 20元封顶
     */
    private ImageView home_20;
    /**
     * 9.9包邮
     */
    private ImageView home_9_9;


    /**
     * 搜索
     */
    private ImageView tvSearch;

    /**
     * 滚动图
     */
    private ViewPager viewpager;

    /**
     * Container handed to AutoAd.showCircle once ads arrive; it stays empty if the ad request
     * returns no items.
     */
    private LinearLayout layout;

    //产品集合
    private List<ProductInfo> productInfos = new ArrayList<>();

    //应用主页牵引广告对象
    private AutoAd autoAd;

    //gridview显示画廊的适配器对象
    private HomeProduceAdapter adapter;

    //产品画廊
    private MyGridView myGV;

    //Scrollview控件
    private ScrollView sv;

    //Scrollview默认要包含一个Layout控件，用来让mScrollView拉升
    private LinearLayout ll;

    /**
     * Overwritten on every tile click with the list read back from preferences; it is only tested
     * there, not used to build any view.
     */
    private List<Category> categories = new ArrayList<>();


    /**
     * Handles the reply to getRunImage. On success it stores result.smallImage under the
     * "smallImage" preference key. It calls cancelProgress whatever the outcome, although
     * getRunImage itself shows no progress.
     */
    private APIHandler mRunHandler = new APIHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            cancelProgress();
            switch (msg.what) {
                case APIHandler.OK: // 成功
                    GetRunImageResponse response = (GetRunImageResponse) msg.obj;
                    PreferenceUtil.saveStringValue(context, "smallImage", response.result.smallImage);
                    break;
                case APIHandler.ERROR: // 出错
                    // Only this exact not-logged-in error text triggers checkLoading; any other
                    // error text is ignored here and passed on to the base handler.
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Handles the reply to cateGory. The list is wrapped in a map under "category" and saved under
     * the preference key of the same name. The four shop tile click handlers depend on this shape,
     * reading back the map and then its "category" entry.
     */
    private APIHandler cateGoryHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            // Ends the progress dialog that cateGory opened with showProgress, on success and on
            // error alike.
            cancelProgress();
            switch (msg.what) {
                case APIHandler.OK: // 成功
                    CateGoryListResponse response = (CateGoryListResponse) msg.obj;
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("category", response.result);
                    PreferenceUtil.saveObject(context, "category", map);
                    break;
                case APIHandler.ERROR: // 出错
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * Builds the ad carousel from getAdList's reply. Only the OK case is handled, so a failed ad
     * request leaves the pager at its layout size with no pages.
     */
    private APIHandler mHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK: // 成功
                    AdListResponse response = (AdListResponse) msg.obj;
                    // An empty result list skips the whole setup: no AutoAd is created and no
                    // indicator is added to layout.
                    if (response.result.size() > 0) {
                        LayoutParams para;
                        para = viewpager.getLayoutParams();
                        para.width = W;
                        // Height keeps a 960:300 aspect ratio. The multiplication runs before the
                        // integer division, so W = 1080 gives 1080 * 300 / 960 = 337 instead of
                        // losing precision early.
                        para.height = W * 300 / 960;
                        viewpager.setLayoutParams(para);
                        autoAd = new AutoAd(context);
                        autoAd.adForClass(response.result, viewpager);
                        autoAd.showCircle(layout);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Receives each page of top products. productInfos is never cleared, so every page is appended
     * to the pages before it, and the whole accumulated list is handed to the adapter again each
     * time.
     */
    private APIHandler mProHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK: // 成功
                    TopProductResponse response = (TopProductResponse) msg.obj;
                    if (response.result.size() > 0) {
                        for (BestProduct item : response.result) {
                            productInfos.add(item.productInfo);
                        }
                    }
                    adapter.setListData(productInfos);
                    adapter.notifyDataSetChanged();
                    // The grid is made visible only once at least one product has arrived. An
                    // empty first page leaves it in whatever state the layout gives it.
                    if (productInfos.size() > 0) {
                        myGV.setVisibility(View.VISIBLE);
                    }
                    // The branch is chosen by the size of this page, not of the whole list. An
                    // empty page calls downPageNo; a non-empty page calls clearTempCache.
                    if (response.result.size() == 0) {
                        adapter.downPageNo();
                    } else {
                        adapter.clearTempCache();
                    }
                    break;
                case APIHandler.ERROR: // 出错
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent needs the paired onResume/onPause calls to measure how long this
        // screen is in the foreground.
        MobclickAgent.onResume(this);//统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * activity被销毁 界面不可见 退出时执行的方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's pending tasks are cancelled before its caches are cleared. The image
        // loader's disk and memory caches are then cleared too, every time this activity is
        // destroyed.
        adapter.cancelAllTasks();
        adapter.clearCache();
        imageLoader.clearDiscCache();
        imageLoader.clearMemoryCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //友盟自动检测更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // With wifi-only set to false just before this, the update check runs on any network type.
        UmengUpdateAgent.update(this);//在哪个活动中接受，活动名.this
        //友盟服务推送
        mPushAgent = PushAgent.getInstance(context);
        //开启推送
        mPushAgent.enable();
        // Push is enabled and the app start is reported through the same singleton, so mPushAgent
        // and the second getInstance call refer to one agent.
        PushAgent.getInstance(context).onAppStart();

        //首页加载时就请求的类别
        cateGory();
        //搜索
        tvSearch = aquery.id(R.id.home_search).getImageView();
        LayoutParams para3 = tvSearch.getLayoutParams();
        // The search bar scales with W. For W = 540, the height is 46 and the width is (int) (540
        // * 0.84166664) = 454, because the cast truncates.
        para3.height = (int) (W * ((float) 46 / 540));
        para3.width = (int) (W * 0.84166664F);
        tvSearch.setLayoutParams((para3));
        tvSearch.setOnClickListener(this);

        //滚动图片
        viewpager = (ViewPager) findViewById(R.id.home_viewpager);
        layout = (LinearLayout) findViewById(R.id.home_ads_add_pic);
        viewpager.setFocusable(true);
        viewpager.setFocusableInTouchMode(true);
        viewpager.requestFocus();
        // Asks for at most five ads; mHandler does the carousel setup when they arrive.
        getAdList(5);

        //签到
        aquery.id(R.id.sign_in_linear).clicked(this);
        //摇一遥
        aquery.id(R.id.waggle_linear).clicked(this);
        //软橡皮筛选
        aquery.id(R.id.rubber_linear).clicked(this);

        //设置图标大小
        signInIco = aquery.id(R.id.sign_in_ico).getImageView();
        waggleIco = aquery.id(R.id.waggle_ico).getImageView();
        rubberIco = aquery.id(R.id.rubber_ico).getImageView();
        // One LayoutParams instance is shared by all three icons, so any later change to it
        // resizes all three. For W = 1080 each icon is (int) (1080 * 65 / 540.0) = 130 square.
        LayoutParams para = signInIco.getLayoutParams();
        para.height = (int) (W * ((float) 65 / 540));
        para.width = (int) (W * ((float) 65 / 540));
        signInIco.setLayoutParams(para);
        waggleIco.setLayoutParams(para);
        rubberIco.setLayoutParams(para);

        //去店群的横幅
        goShopBanner = aquery.id(R.id.go_shop_banner).getImageView();
        LayoutParams para2 = goShopBanner.getLayoutParams();
        // The banner spans the full width W, and its height is 121/540 of it. For example, W =
        // 1080 gives 242.
        para2.height = (int) (W * ((float) 121 / 540));
        para2.width = W;
        goShopBanner.setLayoutParams(para2);
        //去店群的点击事件
        goShopBanner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(context, GoShopGroupActivity.class));
            }
        });
        //获取图标
        on_factory = aquery.id(R.id.home_buy_on_factory).getImageView();
        on_behalf = aquery.id(R.id.home_buy_on_behalf).getImageView();
        //工厂现货点击事件
        on_factory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens OnFactoryActivity only after the category list has been saved and is
                // non-empty. Before the category request succeeds, or if it returned nothing, the
                // tap does nothing. The same check guards the other three shop tiles.
                if (null != PreferenceUtil.readObject(context, "category")) {
                    categories = (List<Category>) PreferenceUtil.readObject(context, "category").get("category");
                    if (null == categories || categories.size() == 0) {
                    } else {
                        context.startActivity(new Intent(context, OnFactoryActivity.class));
                    }
                }
            }
        });
        //微店代销点击事件
        on_behalf.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != PreferenceUtil.readObject(context, "category")) {
                    categories = (List<Category>) PreferenceUtil.readObject(context, "category").get("category");
                    if (null == categories || categories.size() == 0) {
                    } else {
                        context.startActivity(new Intent(context, OnBehalfActivity.class));
                    }
                }
            }
        });

        //获取每日精品控件
        boutique = aquery.id(R.id.home_boutique).getImageView();
        //获取时尚组合控件
        good_shop = aquery.id(R.id.home_good_shop).getImageView();
        //获取20控件
        home_20 = aquery.id(R.id.home_20).getImageView();
        //获取9.9控件
        home_9_9 = aquery.id(R.id.home_9_9).getImageView();
        //设置图标的大小
        LayoutParams para1 = boutique.getLayoutParams();
        // All four tiles share these params: 120 wide by 160 high per 540 of W. W = 1080 gives 240
        // x 320.
        para1.height = (int) (W * ((float) 160 / 540));
        para1.width = (int) (W * ((float) 120 / 540));
        boutique.setLayoutParams(para1);
        good_shop.setLayoutParams(para1);
        home_20.setLayoutParams(para1);
        home_9_9.setLayoutParams(para1);
        //每日精品点击事件
        boutique.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != PreferenceUtil.readObject(context, "category")) {
                    categories = (List<Category>) PreferenceUtil.readObject(context, "category").get("category");
                    if (null == categories || categories.size() == 0) {
                    } else {
                        context.startActivity(new Intent(context, BestProductActivity.class));
                    }
                }
            }
        });
        //时尚组合点击事件
        good_shop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != PreferenceUtil.readObject(context, "category")) {
                    categories = (List<Category>) PreferenceUtil.readObject(context, "category").get("category");
                    if (null == categories || categories.size() == 0) {
                    } else {
                        context.startActivity(new Intent(context, GoodShopItemActivity.class));
                    }
                }
            }
        });
        //20元封顶点击事件
        home_20.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // These two tiles open WebActivity directly with a fixed title and page address,
                // with no category or login check.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("main_head_title", "20元封顶");
                intent.putExtra("web_view_url", "http://temai.taobao.com/preview.htm?spm=0.0.0.0.lvHq42&id=1047");
                context.startActivity(intent);
            }
        });
        //9.9包邮点击事件
        home_9_9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("main_head_title", "9.9元包邮");
                intent.putExtra("web_view_url", "http://temai.taobao.com/preview.htm?spm=0.0.0.0.4SunYr&id=1380");
                context.startActivity(intent);
            }
        });


        //产品画廊
        myGV = (MyGridView) findViewById(R.id.home_produce);
        // A ColorDrawable with colour 0 is fully transparent, so pressing a grid item shows no
        // selector highlight.
        myGV.setSelector(new ColorDrawable(0));
        //当被拉动后需要的控件ID传入
        sv = (ScrollView) findViewById(R.id.home_scroll);
        ll = (LinearLayout) findViewById(R.id.home_layout);

        //画廊适配器
        adapter = new HomeProduceAdapter((HomeActivity) context, myGV, sv, ll);
        //设置画廊项的适配器
        myGV.setAdapter(adapter);
        //设置画廊项的点击事件
        myGV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pending adapter work is stopped and the temp cache cleared before leaving. The
                // tapped item comes from the grid's own adapter at that position and is passed
                // whole as the "productInfo" extra.
                adapter.cancelAllTasks();
                adapter.clearTempCache();
                ProductInfo productInfo = (ProductInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, ProductActivity.class);
                intent.putExtra("productInfo", productInfo);
                context.startActivity(intent);
            }
        });

        // Starts at page 1. Later pages go through the same public method and handler, appending
        // to productInfos.
        getTopProducts(1);

        // 保存城市

        getCity(getFromAssets());


        //请求摇一遥图片
        getRunImage();
    }

    /**
     * 获取摇一遥数据 图片
     */
    private void getRunImage() {
        GetRunImageRequest request = new GetRunImageRequest();
        APITask task = new APITask(aquery, request, mRunHandler);
        task.start(context);
    }

    //打开城市数据文件
    private InputStream getFromAssets() {
        // Any failure to open the asset is only printed, and null is returned.
        InputStream inputReader = null;
        try {
            inputReader = getResources().getAssets().open("ycscity.xml");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputReader;
    }

    /**
     * Pull-parses the city XML into an id-to-short-name map. A RECORD start tag creates a new
     * City, and the id and shortCityName tags fill it from their text. The RECORD end tag stores
     * the pair, so a later record with the same id replaces the earlier one. For example, a record
     * with id "7" and shortCityName "A" adds the entry "7" to "A".
     */
    private void getCity(InputStream in) {
        Map<String, String> cities = new HashMap<String, String>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(in, "UTF-8");
            int evtType = xpp.getEventType();
            City city = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {
                switch (evtType) {
                    case XmlPullParser.START_TAG: {
                        String tag = xpp.getName();
                        if ("RECORD".equals(tag)) {
                            city = new City();

                        }
                        if ("id".equals(tag)) {
                            // nextText moves the parser to the element's end tag, so the loop's
                            // next() call continues after that element.
                            city.setId(xpp.nextText());
                        }
                        if ("shortCityName".equals(tag)) {
                            city.setShortCityName(xpp.nextText());


                        }
                    }
                    break;

                    case XmlPullParser.END_TAG: {
                        String tag = xpp.getName();
                        if ("RECORD".equals(tag)) {
                            cities.put(city.getId(), city.getShortCityName());
                        }
                    }
                    break;
                    default:
                        break;
                }
                evtType = xpp.next();
            }

            // The map is saved under "cities" only after the whole document is parsed. An
            // exception anywhere in parsing skips the save and leaves any earlier value untouched.
            PreferenceUtil.saveObject(context, "cities", cities);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here on every path, whether parsing succeeded or not; a failing
            // close is only printed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // The adapter's temp cache is cleared on every click this method handles, before the view
        // id is checked.
        adapter.clearTempCache();
        switch (v.getId()) {
            case R.id.home_search://搜索
                context.startActivity(new Intent(context, SearchActivity.class));
                overridePendingTransition(R.anim.in_translate_top, R.anim.push_down_out);
                break;
            case R.id.sign_in_linear:// 签到
                // Sign-in, shake and the rubber filter each need a saved "userInfo" object.
                // Without it the user goes to LoginActivity with the flip animation instead, and
                // the wanted screen is not opened.
                if (PreferenceUtil.readObject(context, "userInfo") == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                } else {
                    context.startActivity(new Intent(context, SignInActivity.class));
                }
                break;
            case R.id.waggle_linear:// 摇一遥
                if (PreferenceUtil.readObject(context, "userInfo") == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                } else {
                    context.startActivity(new Intent(context, WaggleActivity.class));
                }
                break;
            case R.id.rubber_linear:// 软橡皮
                if (PreferenceUtil.readObject(context, "userInfo") == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                } else {
                    context.startActivity(new Intent(context, RubberActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is the only request that shows the progress dialog; cateGoryHandler and mRunHandler
     * both dismiss it.
     */
    private void cateGory() {
        showProgress(this);
        CateGoryListRequest request = new CateGoryListRequest();
        APITask task = new APITask(aquery, request, cateGoryHandler);
        task.start(context);
    }

    private void getAdList(int num) {
        AdListRequest request = new AdListRequest();
        // Type 0 is sent along with the requested count; onCreate passes 5.
        request.type = 0;
        request.num = num;
        APITask task = new APITask(aquery, request, mHandler);
        task.start(context);
    }

    /**
     * Each call sends one page request whose reply goes to mProHandler. The adapter is created
     * after the first call has been queued, so mProHandler relies on adapter being set by the time
     * the reply arrives.
     */
    public void getTopProducts(int pageNo) {
        TopProductRequest request = new TopProductRequest();
        request.pageNo = pageNo;
        APITask task = new APITask(aquery, request, mProHandler);
        task.start(context);
    }
}

/*
 * Drives a four-tab shop screen for one-yuan draws: a home page with an ad banner, a scrolling
 * winner notice and a sortable goods grid; the user's draw records; a cart kept in GoGoodsDB; and
 * the user's winning orders. Each bottom tab hides the other containers and reloads its own data.
 * Every remote load is an APITask whose reply lands on its own APIHandler, which appends pages
 * into a list field shared with that tab's adapter. Paged lists keep a page counter that scroll
 * listeners raise and handlers roll back on an empty page. A Handler reposts the notice refresh
 * every three minutes until onDestroy removes it.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.GoOrderAdapter;
import com.mellavo.weidiangg.adapter.GoShopAdapter;
import com.mellavo.weidiangg.adapter.GoodsCarAdapter;
import com.mellavo.weidiangg.adapter.UserWinHistoryAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AdListRequest;
import com.mellavo.weidiangg.api.request.GoGoodsListRequest;
import com.mellavo.weidiangg.api.request.GoGoodsRecordIdRequest;
import com.mellavo.weidiangg.api.request.GoOrderListRequest;
import com.mellavo.weidiangg.api.request.GoWinCountRequest;
import com.mellavo.weidiangg.api.request.NoticeListRequest;
import com.mellavo.weidiangg.api.request.WinOrderListRequest;
import com.mellavo.weidiangg.api.response.AdListResponse;
import com.mellavo.weidiangg.api.response.GoGoodsListResponse;
import com.mellavo.weidiangg.api.response.GoGoodsRecordIdResponse;
import com.mellavo.weidiangg.api.response.GoOrderListResponse;
import com.mellavo.weidiangg.api.response.GoWinCountResponse;
import com.mellavo.weidiangg.api.response.NoticeListResponse;
import com.mellavo.weidiangg.db.GoGoodsDB;
import com.mellavo.weidiangg.model.GoGoods;
import com.mellavo.weidiangg.model.GoOrder;
import com.mellavo.weidiangg.model.Notice;
import com.mellavo.weidiangg.utils.AutoAd;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyGridView;
import com.mellavo.weidiangg.views.VerticalScrollTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物店铺
 * <p/>
 * Description 购物首页
 */
public class GoShopGroupActivity extends BaseActivity {

    /**
     * Bottom tabs; at most one is selected, and onResume reads these selected flags to decide
     * which tab's data to refresh.
     */
    private TextView goShopHome, goShopHistory, goShopCar, goShopMine;
    /**
     * Sort tabs for the goods grid; picking one selects it, sets orderCode and reloads the grid
     * from page 1.
     */
    private TextView codeJindu, codeRenqi, codeNews, codeRenci;
    private MyGridView myGV;
    private GoShopAdapter goShopAdapter;
    /**
     * Sort key sent with every goods list request; the default matches codeJindu, which onCreate
     * selects, and the "renci" tab flips it between an asc and a desc value.
     */
    private String orderCode = "jindu";

    private GoodsCarAdapter goodsCarAdapter;

    private GoOrderAdapter goOrderAdapter;

    private ScrollView homeSv;
    private RelativeLayout adRelative;
    private LinearLayout carOrderLinear, winOrderLinear;

    private AutoAd autoAd;
    private ViewPager viewpager;
    private LinearLayout circleLinear, ll;

    private VerticalScrollTextView notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.ac_go_shop);
        // Raises the header above its sibling views so the content laid out beneath it does not
        // draw over it.
        aquery.id(R.id.main_head).getView().bringToFront();

        ((AQuery) aquery.id(R.id.head_title)).text("一元夺宝");
        ((AQuery) aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
        // headRight is the cart's edit toggle; it is hidden on every tab except the cart, where
        // updateCar shows it.
        headRight = aquery.id(R.id.head_right).getTextView();

        notice = (VerticalScrollTextView) aquery.id(R.id.notice).getTextView();
        // The first timed notice refresh runs after three minutes; the direct call below fills the
        // notice at once, and the runnable then keeps reposting itself.
        handler.postDelayed(runnable, times);
        goNoticeList();

        homeSv = (ScrollView) aquery.id(R.id.go_shop_home_sv).getView();
        ll = (LinearLayout) aquery.id(R.id.ll).getView();
        viewpager = (ViewPager) aquery.id(R.id.go_shop_viewpager).getView();
        circleLinear = (LinearLayout) aquery.id(R.id.go_shop_circle_linear).getView();
        adRelative = (RelativeLayout) aquery.id(R.id.ad_relative).getView();
        // Asks for up to five banner ads; mAdsHandler shows the banner area only when at least one
        // comes back.
        getAdList(5);

        goShopHome = aquery.id(R.id.go_shop_home).getTextView();
        goShopHistory = aquery.id(R.id.go_shop_history).getTextView();
        goShopCar = aquery.id(R.id.go_shop_car).getTextView();
        goShopMine = aquery.id(R.id.go_shop_mine).getTextView();
        goShopHome.setOnClickListener(bottomClickListener);
        goShopHistory.setOnClickListener(bottomClickListener);
        goShopCar.setOnClickListener(bottomClickListener);
        goShopMine.setOnClickListener(bottomClickListener);
        // Home is the starting tab, so its scroll view is shown and the goods grid is loaded
        // below.
        goShopHome.setSelected(true);
        homeSv.setVisibility(View.VISIBLE);

        codeJindu = aquery.id(R.id.code_jindu).getTextView();
        codeRenqi = aquery.id(R.id.code_renqi).getTextView();
        codeNews = aquery.id(R.id.code_news).getTextView();
        codeRenci = aquery.id(R.id.code_renci).getTextView();
        codeJindu.setOnClickListener(goodsTypeClickListener);
        codeRenqi.setOnClickListener(goodsTypeClickListener);
        codeNews.setOnClickListener(goodsTypeClickListener);
        codeRenci.setOnClickListener(goodsTypeClickListener);
        codeJindu.setSelected(true);
        myGV = (MyGridView) aquery.id(R.id.go_goods_grid).getView();
        goShopAdapter = new GoShopAdapter(this, myGV, homeSv, ll);
        myGV.setAdapter(goShopAdapter);
        // Loads the first page; the adapter's pagerNo tracks later pages, and mGoGoodsHandler
        // lowers it again when the server reports no data.
        goGoodsList(1);
        myGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent(context, GoGoodsDetailsActivity.class);
                // Opens the goods details with the adapter's item id as batchId and request code
                // 10; if that screen returns result code 10, onActivityResult switches to the
                // history tab.
                intent.putExtra("batchId", goShopAdapter.getItemId(position));
                startActivityForResult(intent, 10);
            }
        });

        carOrderLinear = (LinearLayout) aquery.id(R.id.car_order_linear).getView();
        carEmptyLinear = (LinearLayout) aquery.id(R.id.car_empty_linear).getView();
        carRelative = (RelativeLayout) aquery.id(R.id.car_relative).getView();
        gotoBuy = aquery.id(R.id.goto_buy).getTextView();
        carList = aquery.id(R.id.car_list).getListView();
        bottomRelative = (RelativeLayout) aquery.id(R.id.bottom_relative).getView();
        selectAllLinear = (LinearLayout) aquery.id(R.id.select_all_linear).getView();
        deleteGoods = aquery.id(R.id.delete_goods).getTextView();
        goodsCarAdapter = new GoodsCarAdapter(this);
        carList.setAdapter(goodsCarAdapter);
        gotoBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The empty-cart button leads back to the home tab and reloads the goods grid.
                initHome();
            }
        });

        deleteGoods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A zero from deleteTag() means no cart row is marked, so only a toast is shown;
                // otherwise the marked rows are deleted and updateCar redraws the cart, or shows
                // the empty view if nothing is left.
                int tag = GoGoodsDB.getInstance(context).deleteTag();
                if (tag == 0) {
                    SCToastUtil.showToast(context, "请选择要删除的夺宝商品");
                } else {
                    GoGoodsDB.getInstance(context).delete();
                    updateCar();
                }
            }
        });
        selectAllLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Flips select-all and writes the matching delete tag (1 or 0) to every cart row
                // in the database, then reloads the rows from the database so each row shows the
                // new mark.
                if (selectAllLinear.isSelected()) {
                    selectAllLinear.setSelected(false);
                    GoGoodsDB.getInstance(context).updateAllDeleteTag(0);
                } else {
                    selectAllLinear.setSelected(true);
                    GoGoodsDB.getInstance(context).updateAllDeleteTag(1);
                }
                goodsCarAdapter.setListData(GoGoodsDB.getInstance(context).getGoodsList());
            }
        });

        headRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The label text holds the mode: "编辑" switches into edit mode, showing the bottom
                // delete bar and the adapter's delete marks; any other label switches back.
                if (headRight.getText().toString().equals("编辑")) {
                    headRight.setText("完成");
                    bottomRelative.setVisibility(View.VISIBLE);
                    goodsCarAdapter.setShowDeleteTag(1);
                } else {
                    headRight.setText("编辑");
                    bottomRelative.setVisibility(View.GONE);
                    goodsCarAdapter.setShowDeleteTag(0);
                }
            }
        });

        userOrderLinear = (LinearLayout) aquery.id(R.id.user_order_linear).getView();
        isOver0Linear = (LinearLayout) aquery.id(R.id.is_over_0_linear).getView();
        isOver1Linear = (LinearLayout) aquery.id(R.id.is_over_1_linear).getView();
        isOver2Linear = (LinearLayout) aquery.id(R.id.is_over_2_linear).getView();
        isOver0Linear.setOnClickListener(isOverListener);
        isOver1Linear.setOnClickListener(isOverListener);
        isOver2Linear.setOnClickListener(isOverListener);
        goodsList = aquery.id(R.id.goods_list).getListView();
        goOrderAdapter = new GoOrderAdapter(this);
        goodsList.setAdapter(goOrderAdapter);
        // Matches the initial isOver value of 0, so the first history load asks for the first
        // filter.
        isOver0Linear.setSelected(true);
        goodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem; //最后一个可见条目之后的位置

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads the next page once the row after the last visible one equals the adapter
                // count and scrolling has stopped; for example, 10 rows with rows 4 to 9 on screen
                // gives 4 + 6 = 10, which triggers page 2.
                if (lastItem == goOrderAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                    // The counter is raised before the request, and mGoOrderListHandler lowers it
                    // again if the page comes back empty, so the next scroll to the end asks for
                    // the same page again.
                    orderPagerNo += 1;
                    findUserGorecordList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent(context, GoGoodsDetailsActivity.class);
                intent.putExtra("batchId", goOrderAdapter.getItemId(position));
                // Started without a result request, so returning from this details screen never
                // triggers the tab switch in onActivityResult.
                startActivity(intent);
            }
        });

        winOrderLinear = (LinearLayout) aquery.id(R.id.win_order_linear).getView();
        winLinear = (LinearLayout) aquery.id(R.id.win_linear).getView();
        waitSendLinear = (LinearLayout) aquery.id(R.id.wait_send_linear).getView();
        waitReceiveLinear = (LinearLayout) aquery.id(R.id.wait_receive_linear).getView();
        completeLinear = (LinearLayout) aquery.id(R.id.complete_linear).getView();
        winNum = aquery.id(R.id.win_num).getTextView();
        waitSendNum = aquery.id(R.id.wait_send_num).getTextView();
        waitReceiveNum = aquery.id(R.id.wait_receive_num).getTextView();
        completeNum = aquery.id(R.id.complete_num).getTextView();
        winList = aquery.id(R.id.win_list).getListView();
        winLinear.setOnClickListener(winListener);
        waitSendLinear.setOnClickListener(winListener);
        waitReceiveLinear.setOnClickListener(winListener);
        completeLinear.setOnClickListener(winListener);
        winLinear.setSelected(true);
        userWinHistoryAdapter = new UserWinHistoryAdapter(this);
        winList.setAdapter(userWinHistoryAdapter);
        winList.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastItem; // 最后一个可见条目之后的位置

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Same end-of-list paging as the history list: winPagerNo goes up here and
                // mHistoryHandler rolls it back when a page comes back empty.
                if (lastItem == userWinHistoryAdapter.getCount()
                        && scrollState == SCROLL_STATE_IDLE) {
                    winPagerNo++;
                    findWinRecord();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        winList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                GoOrder order = userWinHistoryAdapter.getItem(position);
                Intent intent = new Intent(context, WinOrderDetailsActivity.class);
                // The detail screen receives only the order's recordId.
                intent.putExtra("recordId", order.recordId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // A stored session id that is not empty counts as signed in; otherwise every tab is left
        // and the home tab is rebuilt.
        if (!PreferenceUtil.readStringValue(context, "sessionId").equals("")) {
            if (goShopHistory.isSelected()) {
                // historyUpdate starts true and is only ever set to false, so onResume refreshes
                // the history tab just once; after that, only tapping the tab or onActivityResult
                // reloads it.
                if (historyUpdate) {
                    updateHistory();
                    historyUpdate = false;
                }
            } else if (goShopMine.isSelected()) {
                // The wins and cart tabs are refreshed on every resume, so changes made on other
                // screens show up when returning.
                updateWin();
            } else if (goShopCar.isSelected()) {
                updateCar();
            }
        } else {
            initHome();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending grid loads and clears the image caches of all three adapters.
        goShopAdapter.cancelAllTasks();
        goShopAdapter.clearCache();
        goOrderAdapter.imageLoader.clearMemoryCache();
        goOrderAdapter.imageLoader.clearDiscCache();
        userWinHistoryAdapter.imageLoader.clearDiscCache();
        userWinHistoryAdapter.imageLoader.clearMemoryCache();
        // Removes the pending notice refresh; without this the runnable would keep reposting
        // itself after the activity is gone.
        handler.removeCallbacks(runnable);
    }

    private void getAdList(int num) {
        AdListRequest request = new AdListRequest();
        request.type = 1;
        request.num = num;
        APITask task = new APITask(aquery, request, mAdsHandler);
        task.start(context);
    }

    /**
     * Handles the banner reply; any non-OK message only falls through to the base handler.
     */
    private APIHandler mAdsHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case APIHandler.OK:
                    AdListResponse response = (AdListResponse) msg.obj;
                    // Hidden first, so an empty result leaves the banner area hidden.
                    adRelative.setVisibility(View.GONE);
                    if (response.result.size() > 0) {
                        adRelative.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams para;
                        para = viewpager.getLayoutParams();

                        para.width = W;
                        // Keeps the banner at a 960:300 ratio of the screen width W; with W = 1080
                        // the height is 1080 * 300 / 960 = 337 after integer division.
                        para.height = W * 300 / 960;
                        viewpager.setLayoutParams(para);

                        // A new AutoAd is built for each reply; it fills the pager with the ads
                        // and draws the page indicator circles in circleLinear.
                        autoAd = new AutoAd(context);
                        autoAd.adForClass(response.result, viewpager);
                        autoAd.showCircle(circleLinear);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    private Handler handler = new Handler();
    /**
     * Notice refresh period in milliseconds: 3 * 60 * 1000 = 180000, that is three minutes.
     */
    private long times = 3 * 60 * 1000;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Fetches notices, then schedules itself again, so the refresh repeats until onDestroy
            // removes the callback.
            goNoticeList();
            handler.postDelayed(this, times);
        }
    };

    private void goNoticeList() {
        APITask task = new APITask(aquery, new NoticeListRequest(), mNoticeHandler, 0);
        task.start(context);
    }

    /**
     * One line of text per winner notice; it is rebuilt from scratch on every reply.
     */
    private List<String> tBeans = new ArrayList<>();
    private APIHandler mNoticeHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case APIHandler.OK:
                    NoticeListResponse response = (NoticeListResponse) msg.obj;
                    tBeans.clear();
                    for (Notice notice : response.result) {
                        // Each line joins the winner's user name and the goods name into a
                        // congratulation text.
                        tBeans.add("恭喜“" + notice.userName + "”获得" + notice.goodsName);
                    }
                    if (tBeans.size() > 0) {
                        // Joins the lines with "k#" and then removes the trailing separator: lines
                        // A and B give "Ak#Bk#", deleting the last '#' gives "Ak#Bk", and deleting
                        // the last 'k' gives "Ak#B". With no lines the notice text is left
                        // unchanged.
                        StringBuilder sBuilder = new StringBuilder();
                        for (String content : tBeans) {
                            sBuilder.append(content).append("k#");
                        }
                        sBuilder.deleteCharAt(sBuilder.lastIndexOf("#"));
                        sBuilder.deleteCharAt(sBuilder.lastIndexOf("k"));
                        notice.setScrollText(sBuilder.toString().trim());
                    }

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Clears every tab's selection, hides the edit toggle and all four containers, then selects
     * and shows only the tapped tab and reloads its data.
     */
    private View.OnClickListener bottomClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            goShopHome.setSelected(false);
            goShopHistory.setSelected(false);
            goShopCar.setSelected(false);
            goShopMine.setSelected(false);
            headRight.setVisibility(View.GONE);
            homeSv.setVisibility(View.GONE);
            userOrderLinear.setVisibility(View.GONE);
            carOrderLinear.setVisibility(View.GONE);
            winOrderLinear.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.go_shop_home:
                    goShopHome.setSelected(true);
                    homeSv.setVisibility(View.VISIBLE);
                    // The home tab always restarts from page 1 in the current sort order, dropping
                    // the pages loaded earlier.
                    goGoods.clear();
                    goShopAdapter.reset();
                    goShopAdapter.setListData(null);
                    goGoodsList(1);
                    break;
                case R.id.go_shop_history:
                    goShopHistory.setSelected(true);
                    userOrderLinear.setVisibility(View.VISIBLE);
                    updateHistory();
                    break;
                case R.id.go_shop_car:
                    goShopCar.setSelected(true);
                    carOrderLinear.setVisibility(View.VISIBLE);
                    updateCar();
                    break;
                case R.id.go_shop_mine:
                    goShopMine.setSelected(true);
                    winOrderLinear.setVisibility(View.VISIBLE);
                    updateWin();
                    break;
            }
        }
    };

    private View.OnClickListener goodsTypeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            codeJindu.setSelected(false);
            codeRenqi.setSelected(false);
            codeNews.setSelected(false);
            codeRenci.setSelected(false);
            switch (v.getId()) {
                case R.id.code_jindu:
                    codeJindu.setSelected(true);
                    orderCode = "jindu";
                    break;
                case R.id.code_renqi:
                    codeRenqi.setSelected(true);
                    orderCode = "renqi";
                    break;
                case R.id.code_news:
                    codeNews.setSelected(true);
                    orderCode = "news";
                    break;
                case R.id.code_renci:
                    codeRenci.setSelected(true);
                    // Repeated taps alternate the direction: the first tap coming from another
                    // sort gives "renci_asc", the next gives "renci_desc", the next "renci_asc"
                    // again.
                    if (orderCode.equals("renci_asc")) {
                        orderCode = "renci_desc";
                    } else if (orderCode.equals("renci_desc")) {
                        orderCode = "renci_asc";
                    } else {
                        orderCode = "renci_asc";
                    }
                    break;
            }
            // Every sort change drops the loaded pages and resets the adapter's paging before
            // loading page 1.
            goGoods.clear();
            goShopAdapter.reset();
            goShopAdapter.setListData(null);
            goGoodsList(1);
        }
    };

    /**
     * Pages of the goods grid are appended here and the whole list is handed to the adapter; only
     * a sort change, the home tab or initHome clear it.
     */
    private List<GoGoods> goGoods = new ArrayList<GoGoods>();
    private APIHandler mGoGoodsHandler = new APIHandler(this) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case APIHandler.OK:
                    GoGoodsListResponse response = (GoGoodsListResponse) msg.obj;
                    goGoods.addAll(response.result);
                    goShopAdapter.setListData(goGoods);
                    break;
                case APIHandler.NODATA:
                    // An empty page undoes the adapter's page increment, but never below page 1.
                    if (goShopAdapter.pagerNo > 1) {
                        goShopAdapter.downPageNo();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sends a goods list request for the given page with the current orderCode; the reply goes to
     * mGoGoodsHandler, which appends it.
     */
    public void goGoodsList(int pagerNo) {
        GoGoodsListRequest request = new GoGoodsListRequest();
        request.orderCode = orderCode;
        request.pagerNo = pagerNo;
        APITask task = new APITask(aquery, request, mGoGoodsHandler, 0);
        task.start(this);
    }


    /**************************************我的购物车***********************************************/
    private RelativeLayout carRelative, bottomRelative;
    private LinearLayout carEmptyLinear, selectAllLinear;
    private TextView gotoBuy, headRight, deleteGoods;
    private ListView carList;

    private List<GoGoods> carGoGoods = new ArrayList<GoGoods>();

    /**
     * Reloads the cart from the database and resets edit mode: the toggle is visible with the "编辑"
     * label and the delete bar is hidden. With rows present, all delete tags are cleared in the
     * database and in the adapter before the rows are shown; with no rows, only the empty view is
     * shown.
     */
    public void updateCar() {
        carGoGoods = GoGoodsDB.getInstance(context).getGoodsList();
        carEmptyLinear.setVisibility(View.GONE);
        carRelative.setVisibility(View.GONE);
        headRight.setVisibility(View.VISIBLE);
        headRight.setText("编辑");
        bottomRelative.setVisibility(View.GONE);
        if (carGoGoods.size() == 0) {
            carEmptyLinear.setVisibility(View.VISIBLE);
        } else {
            carRelative.setVisibility(View.VISIBLE);
            GoGoodsDB.getInstance(context).updateAllDeleteTag(0);
            goodsCarAdapter.setShowDeleteTag(0);
            goodsCarAdapter.setListData(carGoGoods);
        }
    }

    /**
     * Does the same work as the home branch of bottomClickListener, but for callers that are not a
     * tab tap: the empty-cart button and onResume without a session.
     */
    private void initHome() {
        goShopHome.setSelected(true);
        goShopHistory.setSelected(false);
        goShopCar.setSelected(false);
        goShopMine.setSelected(false);
        headRight.setVisibility(View.GONE);
        homeSv.setVisibility(View.VISIBLE);
        userOrderLinear.setVisibility(View.GONE);
        carOrderLinear.setVisibility(View.GONE);
        winOrderLinear.setVisibility(View.GONE);
        goGoods.clear();
        goShopAdapter.reset();
        goShopAdapter.setListData(null);
        goGoodsList(1);
    }


    /**************************************我的中奖***********************************************/
    private int winPagerNo = 1;
    private int status = 2;//2未领取，3待发货，4待收货，5已完成
    private List<GoOrder> winGoOrders = new ArrayList<GoOrder>();
    private LinearLayout winLinear, waitSendLinear, waitReceiveLinear, completeLinear;
    private TextView winNum, waitSendNum, completeNum, waitReceiveNum;

    private ListView winList;
    private UserWinHistoryAdapter userWinHistoryAdapter;

    /**
     * Starts the wins tab over at page 1 with an empty list; the counts request runs first, and
     * its handler then asks for the records.
     */
    private void updateWin() {
        winPagerNo = 1;
        winGoOrders.clear();
        userWinHistoryAdapter.setListData(null);
        findWinRecordCount();
    }

    /**
     * Picks the win status filter (2 to 5, as listed on the status field), selects only its tab
     * and reloads the wins tab.
     */
    private View.OnClickListener winListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            winLinear.setSelected(false);
            waitSendLinear.setSelected(false);
            waitReceiveLinear.setSelected(false);
            completeLinear.setSelected(false);
            switch (v.getId()) {
                case R.id.win_linear:
                    winLinear.setSelected(true);
                    status = 2;
                    break;
                case R.id.wait_send_linear:
                    waitSendLinear.setSelected(true);
                    status = 3;
                    break;
                case R.id.wait_receive_linear:
                    waitReceiveLinear.setSelected(true);
                    status = 4;
                    break;
                case R.id.complete_linear:
                    completeLinear.setSelected(true);
                    status = 5;
                    break;
            }

            updateWin();
        }
    };

    /**
     * Writes the four status counts into their badges and only then calls findWinRecord; if the
     * counts request fails, no records are requested.
     */
    private APIHandler mCountHandler = new APIHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GoWinCountResponse response = (GoWinCountResponse) msg.obj;

                    winNum.setText(response.result.waitAddAddress + "");
                    waitSendNum.setText(response.result.waitSend + "");
                    waitReceiveNum.setText(response.result.waitReceive + "");
                    completeNum.setText(response.result.finished + "");
                    findWinRecord();
                    break;
                case APIHandler.ERROR:
                    // This server message marks a missing login; checkLoading is called only then,
                    // and any other error is left to the base handler.
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles one page of winning orders, appending a non-empty page to winGoOrders; an empty page
     * lowers winPagerNo again, but never below 1.
     */
    private APIHandler mHistoryHandler = new APIHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GoOrderListResponse response = (GoOrderListResponse) msg.obj;
                    if (response.result.size() > 0) {
                        winGoOrders.addAll(response.result);
                        userWinHistoryAdapter.setListData(winGoOrders);
                    } else {
                        if (winPagerNo > 1) {
                            winPagerNo = winPagerNo - 1;
                        }
                    }
                    break;
                case APIHandler.ERROR:
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void findWinRecordCount() {
        GoWinCountRequest request = new GoWinCountRequest();
        // The request carries the stored userId and sessionId; findWinRecord sends the same pair.
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        APITask task = new APITask(aquery, request, mCountHandler, 0);
        task.start(this);
    }

    /**
     * Requests the current winPagerNo page for the selected status; the reply goes to
     * mHistoryHandler.
     */
    private void findWinRecord() {
        WinOrderListRequest request = new WinOrderListRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        request.pagerNo = winPagerNo;
        request.status = status;
        APITask task = new APITask(aquery, request, mHistoryHandler, 0);
        task.start(this);
    }

    /**************************************最新开奖***********************************************/
    private boolean historyUpdate = true;

    /**
     * Restarts the history list at page 1 with an empty adapter before requesting the first page.
     */
    private void updateHistory() {
        orderPagerNo = 1;
        goOrders.clear();
        goOrderAdapter.setListData(null);
        findUserGorecordList();
    }


    /**
     * 最新开奖列表显示
     */
    private ListView goodsList;
    private LinearLayout userOrderLinear, isOver0Linear, isOver1Linear, isOver2Linear;
    /**
     * isOver is the history filter (0, 1 or 2, set by the three filter tabs); orderPagerNo is the
     * next history page to load.
     */
    private int isOver = 0, orderPagerNo = 1;
    private List<GoOrder> goOrders = new ArrayList<GoOrder>();
    /**
     * Selects only the tapped filter, stores its isOver value and reloads the history from page 1.
     */
    private View.OnClickListener isOverListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isOver0Linear.setSelected(false);
            isOver1Linear.setSelected(false);
            isOver2Linear.setSelected(false);
            switch (v.getId()) {
                case R.id.is_over_0_linear:
                    isOver0Linear.setSelected(true);
                    isOver = 0;
                    break;
                case R.id.is_over_1_linear:
                    isOver1Linear.setSelected(true);
                    isOver = 1;
                    break;
                case R.id.is_over_2_linear:
                    isOver2Linear.setSelected(true);
                    isOver = 2;
                    break;
            }
            updateHistory();
        }
    };

    private APIHandler mGoOrderListHandler = new APIHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GoOrderListResponse response = (GoOrderListResponse) msg.obj;
                    // A non-empty page is appended and the full list is given to the adapter; an
                    // empty page undoes the page increment made by the scroll listener.
                    if (response.result.size() > 0) {
                        goOrders.addAll(response.result);
                        goOrderAdapter.setListData(goOrders);
                    } else {
                        if (orderPagerNo > 1) {
                            orderPagerNo -= 1;
                        }
                    }
                    break;
                case APIHandler.ERROR:
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests one page of the user's draw records for the current isOver filter and page;
     * mGoOrderListHandler handles the reply.
     */
    public void findUserGorecordList() {
        GoOrderListRequest request = new GoOrderListRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        request.isOver = isOver;
        request.pagerNo = orderPagerNo;
        APITask task = new APITask(aquery, request, mGoOrderListHandler, 0);
        task.start(this);
    }

    /**
     * Cart row being submitted; subGoRecord sets it before starting the request, and mHandler
     * reads it when the reply arrives.
     */
    private GoGoods item;

    /**
     * Looks up the cart row by batchId, shows a progress dialog, and sends an order request with
     * the row's purchase count. The row must exist in the database, since its goucishu field is
     * read right away.
     */
    public void subGoRecord(long batchId) {
        item = GoGoodsDB.getInstance(context).getGoGoods(batchId);
        showProgress(this);
        GoGoodsRecordIdRequest request = new GoGoodsRecordIdRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        request.batchId = batchId;
        request.gocishu = item.goucishu;
        APITask task = new APITask(aquery, request, mHandler, 0);
        task.start(this);
    }

    private APIHandler mHandler = new APIHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed before any branch, so it closes on success, error
            // and cancel alike.
            cancelProgress();
            switch (msg.what) {
                case APIHandler.OK:
                    SCToastUtil.showToast(context, "下单成功，请支付");

                    // On success the ordered row is removed from the cart before the pay screen
                    // opens.
                    GoGoodsDB.getInstance(context).deleteGoods(item.id);

                    GoGoodsRecordIdResponse response = (GoGoodsRecordIdResponse) msg.obj;

                    Intent intent = new Intent(context, GoOrderPayActivity.class);
                    // The pay screen gets a title made from the issue number and goods name (for
                    // issue 12 of "X": "(第12期)X"), the record id from the reply and the purchase
                    // count.
                    intent.putExtra("goodsName", "(第" + item.qishu + "期)" + item.goodsName);
                    intent.putExtra("recordId", response.result);
                    intent.putExtra("gocishu", item.goucishu);
                    startActivityForResult(intent, 10);
                    break;
                case APIHandler.ERROR:
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
                case APIHandler.CANCEL:
                    // A cancel reply opens the phone verification screen.
                    startActivity(new Intent(context, PhoneAuthenActivity.class));
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Clears only the select-all mark; the delete tags in the database are left as they are.
     */
    public void updateDeleteAll() {
        selectAllLinear.setSelected(false);
    }

    /**
     * Builds a share title and text from the order's goods name and a goods page address from its
     * goodsId, then passes them with the resized image address to the base class's sharedFunction.
     */
    public void share(GoOrder goOrder) {
        String targetUrl = "http://www.shop.example/duobao/" + goOrder.goodsId + ".html";
        String title = "1元夺宝，" + goOrder.goodsName;
        String content = " --- 1元夺宝正在进行1元抢（" + goOrder.goodsName + "）活动，名额有限，快来参与吧！";
        sharedFunction(goOrder.goodsImage.replace("YM0000", changeSize), null, targetUrl, title, content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts to the result code rather than the request code: a result of 10 from either
        // screen started for result switches to the history tab and reloads it.
        if (resultCode == 10) {
            goShopHome.setSelected(false);
            goShopHistory.setSelected(true);
            goShopCar.setSelected(false);
            goShopMine.setSelected(false);
            headRight.setVisibility(View.GONE);
            homeSv.setVisibility(View.GONE);
            userOrderLinear.setVisibility(View.VISIBLE);
            carOrderLinear.setVisibility(View.GONE);
            winOrderLinear.setVisibility(View.GONE);
            updateHistory();
            // Cleared so the onResume that follows this callback does not load the history a
            // second time.
            historyUpdate = false;
        }
    }
}

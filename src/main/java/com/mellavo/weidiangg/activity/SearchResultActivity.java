/*
 * Shows keyword search results either as a two-column product grid or as a shop list, chosen by
 * the searchType extra (1 for products, otherwise shops), and loads them page by page from the
 * server. Each list's load-more callback raises its own page counter and repeats the request, and
 * a successful request appends that page to the adapter. Shop rows can open shop details or
 * collect the shop. A successful or already-collected response records the collection in Realm
 * through CollectShopDb and refreshes the list.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ProductInfoAdapter;
import com.mellavo.weidiangg.adapter.ShopInfoAdapter;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.CollectDbForShop;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.entry.api.CollectShopApi;
import com.mellavo.weidiangg.entry.api.ProductListApi;
import com.mellavo.weidiangg.entry.api.ShopListApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 */
public class SearchResultActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.goods_list)
    RecyclerView goodsList;
    @Bind(R.id.shop_list)
    RecyclerView shopList;

    private ProductInfoAdapter adapter;
    private ShopInfoAdapter shopInfoAdapter;
    private CollectShopDb collectShopDb;
    private Realm realm;

    private String keyName;
    /**
     * Set once from the intent; 1 selects the product grid and the product request, and any other
     * value selects the shop list.
     */
    private int searchType = 1;
    private String orderType;
    /**
     * The page counters start at 1 and are kept separately for each list; page 1 requests show a
     * progress dialog while later pages load without one.
     */
    private int proPageNo = 1;
    private int shopPageNo = 1;
    /**
     * Shop of the last tapped row, used by CollectShopApi and by the repeat in onActivityResult.
     */
    private Long shopId = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_result);
        ButterKnife.bind(this);

        // SearchActivity sends the keyword as keyName and the type as searchType; a missing
        // searchType defaults to products.
        keyName = getIntent().getStringExtra("keyName");
        // The older screens pass the tapped keyword as "searchKey".
        if (keyName == null && getIntent().hasExtra("searchKey")) {
            keyName = ((com.mellavo.weidiangg.model.SearchKey) getIntent().getSerializableExtra("searchKey")).name;
        }
        searchType = getIntent().getIntExtra("searchType", 1);
        title.setText(keyName);

        realm = Realm.getDefaultInstance();
        collectShopDb = new CollectShopDb(realm);

        adapter = new ProductInfoAdapter(new ArrayList<>(), false);
        goodsList.setLayoutManager(new GridLayoutManager(this, 2));
        goodsList.addItemDecoration(new SpacesItemDecoration(8, 8, 8, 8));
        // Load-more is enabled with a page size of 10, matching the 10 rows asked for in each
        // product request.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                proPageNo++;
                ProductListApi();
            }
        });
        goodsList.setAdapter(adapter);
        goodsList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(SearchResultActivity.this, ProductDetailsActivity.class);
                intent.putExtra("productId", ((ProductInfo) adapter.getItem(i)).getId());
                startActivity(intent);
            }
        });

        shopInfoAdapter = new ShopInfoAdapter(new ArrayList<>(), collectShopDb);
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.addItemDecoration(new MyDecoration(this, 0, 40, getResources().getColor(R.color.background)));
        shopInfoAdapter.openLoadMore(10);
        shopInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                shopPageNo++;
                ShopListApi();
            }
        });
        shopList.setAdapter(shopInfoAdapter);
        shopList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopInfo shop = (ShopInfo) shopInfoAdapter.getItem(position);
                // The tapped shop id is stored before the switch so both the detail screen and a
                // collect request use this row's shop.
                shopId = shop.getId();
                Intent intentSD;
                switch (view.getId()) {
                    case R.id.rLayout:
                        intentSD = new Intent(SearchResultActivity.this, ShopDetailsActivity.class);
                        intentSD.putExtra("shopId", shopId);
                        startActivity(intentSD);
                        break;
                    case R.id.shop_item_like:
                        CollectShopApi();
                        break;
                }
            }
        });

        // Only one list is visible at a time, so only the matching list's first page is requested.
        goodsList.setVisibility(searchType == 1 ? View.VISIBLE : View.GONE);
        shopList.setVisibility(searchType != 1 ? View.VISIBLE : View.GONE);

        if (searchType == 1) {
            // Products are requested with this order key; shop requests send no order.
            orderType = "newOn_desc";
            ProductListApi();
        } else {
            ShopListApi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchResultActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        collectShopDb = null;
        realm.close();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void ProductListApi() {
        ProductListApi api = new ProductListApi(new HttpOnNextListener<List<ProductInfo>>() {
            @Override
            public void onNext(List<ProductInfo> o) {
                // Each page is appended, so the grid keeps every page loaded so far.
                adapter.addData(o);
            }

            @Override
            public void onError(Throwable e) {
                // Any error ends load-more; errors other than code -1 also step the page number
                // back so the failed page is not skipped.
                if (!(e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) && proPageNo > 1) {
                    proPageNo--;
                }
                adapter.loadComplete();
            }
        }, this);
        api.setOrderType(orderType);
        api.setKeywords(keyName);
        api.setPageNo(proPageNo);
        api.setRow(10);
        // Only the first page turns on progress and cancel and gets a dialog title; page 2 onward
        // sends an empty title.
        api.setShowProgress(proPageNo == 1);
        api.setCancel(proPageNo == 1);
        api.setDialogTitle(proPageNo == 1 ? "正在加载商品列表..." : "");
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void ShopListApi() {
        ShopListApi api = new ShopListApi(new HttpOnNextListener<List<ShopInfo>>() {
            @Override
            public void onNext(List<ShopInfo> o) {
                shopInfoAdapter.addData(o);
            }

            @Override
            public void onError(Throwable e) {
                // On any shop error load-more ends, but shopPageNo keeps its raised value, so the
                // next load-more asks for the page after the failed one.
                shopInfoAdapter.loadComplete();
            }
        }, this);
        api.setKeywords(keyName);
        api.setPageNo(shopPageNo);
        api.setShowProgress(shopPageNo == 1);
        api.setCancel(shopPageNo == 1);
        api.setDialogTitle(shopPageNo == 1 ? "正在加载店铺列表..." : "");
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void CollectShopApi() {
        // The shop id is copied into a final local so the callbacks record the shop that was
        // requested even if another row is tapped in the meantime.
        final Long collectShopId = shopId;
        CollectShopApi api = new CollectShopApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "收藏成功");
                // The local record pairs the shop with the current user, and notifyDataSetChanged
                // redraws all rows after it is stored.
                collectShopDb.saveCollect(new CollectDbForShop(collectShopId, Long.valueOf(userId)));
                shopInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A server message saying the shop is already collected is handled like success,
                // and the local record is still written; other errors are ignored.
                if (e instanceof HttpTimeException && e.getMessage().contains("您已经收藏")) {
                    collectShopDb.saveCollect(new CollectDbForShop(collectShopId, Long.valueOf(userId)));
                    shopInfoAdapter.notifyDataSetChanged();
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setShopId(collectShopId);
        // Collect requests go through HttpManager, while both list requests use HttpGGManager.
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result code 1 repeats the collect request for the last tapped shop.
        if (requestCode == 2 && resultCode == 1) {
            CollectShopApi();
        }
    }
}

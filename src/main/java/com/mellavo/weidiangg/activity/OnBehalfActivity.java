/*
 * Shows buying-agent listings in two tabs: a two-column product grid and a shop list. Both are
 * filtered by a category picked from a horizontal strip that is filled from the local Realm store.
 * Each list pages on its own; its page counter is advanced by the adapter's load-more callback,
 * and the response handler either appends items or ends loading when a page comes back empty.
 * Picking a category resets both counters and lists and requests page 1 of each. Tapping a shop's
 * like view posts a collect request, and on success the shop is recorded in the local collect
 * store and the list is redrawn.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.BehalfShopInfoAdapter;
import com.mellavo.weidiangg.adapter.CategoryAdapter;
import com.mellavo.weidiangg.adapter.ProBehalfAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.CollectDbForShop;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.Shop;
import com.mellavo.weidiangg.entry.api.AgentProductListApi;
import com.mellavo.weidiangg.entry.api.AgentShopApi;
import com.mellavo.weidiangg.entry.api.CollectShopApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;
import com.pelvano.ymhttp.views.HorizontialListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OnBehalfActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.pro_btn)
    TextView proBtn;
    @Bind(R.id.shop_btn)
    TextView shopBtn;
    @Bind(R.id.top_type)
    HorizontialListView horList;
    @Bind(R.id.behalf_pro)
    RecyclerView proGrid;
    @Bind(R.id.behalf_shop)
    RecyclerView shopList;

    private CategoryDb categoryDb;
    private CollectShopDb collectShopDb;

    /**
     * Sent unchanged with every product request; nothing in this class alters it.
     */
    private int attribute = 2;
    /**
     * 0 is the category sent before any strip item is tapped; both list requests pass it as is.
     */
    private Long categoryId = 0l;
    /**
     * Both counters are 1-based and reset to 1 on a category change. A value of 1 also turns on
     * the progress dialog and the cancel flag for that request.
     */
    private int pageNo = 1;         // 页数
    private int shopPageNo = 1;         // 页数
    private CategoryAdapter categoryAdapter;
    private ProBehalfAdapter proAdapter;
    private BehalfShopInfoAdapter shopAdapter;

    /**
     * Holds the shop from the last child-view click. The collect callbacks use its value from
     * when the request was sent.
     */
    private Long shopId = 0l;

    /**
     * Opened in onCreate and shared by the category and collect stores. onDestroy closes it, after
     * which neither store may be used.
     */
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_on_behalf);
        ButterKnife.bind(this);

        title.setText("海外代购");

        // realm must exist before the stores are built, since both take it in their constructors.
        realm = Realm.getDefaultInstance();
        collectShopDb = new CollectShopDb(realm);

        proBtn.setTextColor(Color.rgb(255, 101, 153));
        shopBtn.setTextColor(Color.rgb(50, 50, 50));

        horList.setVisibility(View.VISIBLE);
        // 初始化分类
        categoryDb = new CategoryDb(realm);
        categoryAdapter = new CategoryAdapter(this, 1, false);
        horList.setAdapter(categoryAdapter);
        // The strip shows categories already held in the local store; no server request is made
        // for them here.
        categoryAdapter.setListData(categoryDb.getCategory());

        // The handler uses shopAdapter and proAdapter, which are assigned further down in
        // onCreate; a tap can only arrive after onCreate returns, so both are set by then.
        horList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryAdapter.setIndex(position);
                categoryId = ((Category) categoryAdapter.getItem(position)).getId();

                shopPageNo = 1;
                // The list is cleared in place and the adapter notified. openLoadMore then re-arms
                // load-more in case an earlier empty page had ended it with loadComplete.
                shopAdapter.getData().clear();
                shopAdapter.notifyDataSetChanged();
                shopAdapter.openLoadMore(6);
                // The shop list is refetched even while its tab is hidden, so switching tabs later
                // finds it filled.
                AgentShopApi();

                pageNo = 1;
                proAdapter.getData().clear();
                proAdapter.notifyDataSetChanged();
                proAdapter.openLoadMore(10);
                AgentProductListApi();
            }
        });

        // Starts empty. Page 1 is requested at the end of this block, and each later page comes
        // from the load-more callback.
        proAdapter = new ProBehalfAdapter(new ArrayList<ProductInfo>());
        proGrid.setLayoutManager(new GridLayoutManager(this, 2));
        proGrid.addItemDecoration(new SpacesItemDecoration(8, 8, 8, 8));
        proAdapter.openLoadMore(10);
        proAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is advanced before the request, so after page 1 the first load-more
                // asks for page 2, which loads without a dialog.
                pageNo++;
                AgentProductListApi();
            }
        });
        proGrid.setAdapter(proAdapter);
        proGrid.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(OnBehalfActivity.this, ProductDetailsActivity.class);
                // i is the adapter position of the tapped cell; its product id travels under the
                // key productId.
                intent.putExtra("productId", proAdapter.getItem(i).getId());
                startActivity(intent);
            }
        });
        proGrid.setVisibility(View.VISIBLE);
        // The product tab is visible first, so only its page 1 is fetched here; the shop list is
        // fetched when its tab is first opened or a category is picked.
        AgentProductListApi();

        // The shop adapter is handed the collect store, which the like flow below writes to before
        // calling notifyDataSetChanged.
        shopAdapter = new BehalfShopInfoAdapter(new ArrayList<Shop>(), collectShopDb);
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.addItemDecoration(new MyDecoration(this, 0, 20, getResources().getColor(R.color.black_e6e)));
        shopList.setAdapter(shopAdapter);
        shopAdapter.openLoadMore(6);
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                shopPageNo++;
                AgentShopApi();
            }
        });

        shopList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // shopId is set before the switch, so a tap on any child view overwrites it.
                // CollectShopApi and onActivityResult both read this field.
                shopId = shopAdapter.getItem(i).getShopId();
                switch (view.getId()) {
                    case R.id.rLayout:
                        Intent intentSD = new Intent(OnBehalfActivity.this, ShopDetailsActivity.class);
                        intentSD.putExtra("shopId", shopId);
                        startActivity(intentSD);
                        break;
                    case R.id.shop_item_like:
                        // The request is sent only when the local store holds no record for this
                        // shop, so a shop already saved locally is not posted again.
                        if (collectShopDb.noData(shopId)) {
                            CollectShopApi();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-start and resume calls here pair with the page-end and pause calls in onPause,
        // so analytics time each visible period of this screen.
        MobclickAgent.onPageStart("OnBehalfActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnBehalfActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // collectShopDb is dropped and realm is closed. The null check keeps a second call from
        // closing an already released instance.
        super.onDestroy();
        collectShopDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * Also wired by the view binder. It handles both tab switches and the back button.
     */
    @OnClick({R.id.pro_btn, R.id.shop_btn, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pro_btn:
                proBtn.setTextColor(Color.rgb(255, 101, 153));
                shopBtn.setTextColor(Color.rgb(50, 50, 50));
                proGrid.setVisibility(View.VISIBLE);
                shopList.setVisibility(View.GONE);
                break;
            case R.id.shop_btn:
                shopBtn.setTextColor(Color.rgb(255, 101, 153));
                proBtn.setTextColor(Color.rgb(50, 50, 50));
                proGrid.setVisibility(View.GONE);
                shopList.setVisibility(View.VISIBLE);
                // An empty shop list triggers a fetch; if a category change has already filled it,
                // no request is sent.
                if (shopAdapter.getData().size() == 0) {
                    AgentShopApi();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 获取代购商品列表
     */
    private void AgentProductListApi() {
        AgentProductListApi api = new AgentProductListApi(new HttpOnNextListener<List<ProductInfo>>() {
            @Override
            public void onNext(List<ProductInfo> data) {
                // An empty page ends paging through loadComplete, but any non-empty page is
                // appended, even a short one. With 23 shops of this kind, for example, pages 1 to
                // 3 return 10, 10 and 3, and only page 4, which returns 0, stops loading.
                if (data.size() == 0) {
                    proAdapter.loadComplete();
                } else {
                    proAdapter.addData(data);
                }
            }
        }, this);
        api.setAttribute(attribute);
        api.setCategoryId(categoryId);
        api.setPageNo(pageNo);
        api.setPageSize(10);
        // First pages show a progress dialog with the title below and can be cancelled; later
        // pages load silently with an empty title.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载代购商品列表..." : "");
        // Product pages go through HttpGGManager, while shop and collect requests use HttpManager.
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * 获取代购店铺列表
     */
    private void AgentShopApi() {
        AgentShopApi api = new AgentShopApi(new HttpOnNextListener<List<Shop>>() {
            @Override
            public void onNext(List<Shop> data) {
                if (data.size() == 0) {
                    shopAdapter.loadComplete();
                } else {
                    shopAdapter.addData(data);
                }
            }
        }, this);
        api.setCategoryId(categoryId);
        api.setPageNo(shopPageNo);
        api.setPageSize(10);
        api.setShowProgress(shopPageNo == 1);
        api.setCancel(shopPageNo == 1);
        api.setDialogTitle(shopPageNo == 1 ? "正在加载代购店铺列表..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 收藏店铺
     */
    private void CollectShopApi() {
        // Copying shopId into a final local fixes the shop for this request, so a later child-view
        // tap that changes the field does not change what the callbacks save.
        final Long collectShopId = shopId;
        CollectShopApi api = new CollectShopApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                // context and userId are inherited fields; userId is parsed into a Long for the
                // stored record.
                SCToastUtil.showToast(context, "收藏成功");
                collectShopDb.saveCollect(new CollectDbForShop(collectShopId, Long.valueOf(userId)));
                shopAdapter.notifyDataSetChanged();
            }

            /**
             * 已收藏时同步保存到本地
             */
            @Override
            public void onError(Throwable e) {
                // A timeout-type failure whose message contains 您已经收藏 ("already collected") is
                // treated as success and saved locally, keeping the local store in step with the
                // server. Other errors change nothing here.
                if (e instanceof HttpTimeException) {
                    if (e.getMessage().contains("您已经收藏")) {
                        collectShopDb.saveCollect(new CollectDbForShop(collectShopId, Long.valueOf(userId)));
                        shopAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setShopId(collectShopId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result code 1 resends the collect for the shop held in shopId.
        if (requestCode == 2 && resultCode == 1) {
            CollectShopApi();
        }
    }

}

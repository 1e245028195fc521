/*
 * Lists shops page by page, filtered by category, and lets the user open a shop's details or add
 * the shop to favourites. onCreate opens one Realm instance for CategoryDb and CollectShopDb and
 * closes it in onDestroy. It fills the category strip from local data and requests page 1.
 * BestShopApi runs on start, on a category tap (which resets to page 1) and on load-more (which
 * increments pageNo), and it ignores responses for a category that is no longer selected. Child
 * taps on a row either open ShopDetailsActivity with request code 100 or call CollectShopApi. A
 * result from that screen with code 5 redraws the list.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mellavo.weidiangg.adapter.BestShopAdapter;
import com.mellavo.weidiangg.adapter.CategoryAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.CollectDbForShop;
import com.mellavo.weidiangg.entry.Shop;
import com.mellavo.weidiangg.entry.api.BestShopApi;
import com.mellavo.weidiangg.entry.api.CollectShopApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.HorizontialListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日好店
 */
public class BestShopActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.category_list)
    HorizontialListView categoryList;
    @Bind(R.id.shop_list)
    RecyclerView shopList;

    /**
     * This is the 1-based page last requested. A category tap sets it to 1, load-more increments
     * it, and a failed later page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Set on every child tap before the switch, so both the detail intent and CollectShopApi use
     * the tapped row's shop.
     */
    private Long shopId = 0L;
    /**
     * Starts at 0 until a category is tapped. It is sent with each request and checked by the
     * callbacks to discard stale pages.
     */
    private Long categoryId = 0L;

    private CollectShopDb collectShopDb;

    private CategoryDb categoryDb;
    private CategoryAdapter categoryAdapter;

    private BestShopAdapter adapter;

    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_best_shop);
        ButterKnife.bind(this);
        title.setText("每日好店");

        realm = Realm.getDefaultInstance();
        categoryDb = new CategoryDb(realm);
        collectShopDb = new CollectShopDb(realm);

        categoryAdapter = new CategoryAdapter(this, 1, false);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setListData(categoryDb.getCategory());
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped category, clears the list and reopens load-more with size 10,
                // which matches setPageSize(10). This is needed because an earlier empty page may
                // have closed paging.
                categoryAdapter.setIndex(position);
                categoryId = ((Category) categoryAdapter.getItem(position)).getId();
                pageNo = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.openLoadMore(10);
                BestShopApi();
            }
        });

        // The adapter receives collectShopDb, and the same instance is later written by
        // CollectShopApi before notifyDataSetChanged.
        adapter = new BestShopAdapter(new ArrayList<Shop>(), collectShopDb);
        shopList.setLayoutManager(new LinearLayoutManager(this));
        shopList.addItemDecoration(new MyDecoration(context, 0, 20, context.getResources().getColor(R.color.background)));
        shopList.setAdapter(adapter);

        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is incremented before the request; if that page fails, onError restores
                // it.
                pageNo++;
                BestShopApi();
            }
        });
        shopList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                shopId = adapter.getItem(i).getShopId();
                switch (view.getId()) {
                    case R.id.rLayout:
                        Intent intentSD = new Intent(BestShopActivity.this, ShopDetailsActivity.class);
                        intentSD.putExtra("shopId", shopId);
                        // Request code 100 is matched in onActivityResult, where result code 5
                        // triggers a redraw.
                        startActivityForResult(intentSD, 100);
                        break;
                    case R.id.shop_item_like:
                        // A request is made only when the shop is not already collected locally,
                        // so taps on a saved shop do nothing.
                        if (collectShopDb.noData(shopId)) {
                            CollectShopApi();
                        }
                        break;
                }
            }
        });


        // The first load uses page 1 with categoryId 0.
        BestShopApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BestShopActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BestShopActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryDb = null;
        collectShopDb = null;
        realm.close();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    //店铺列表
    private void BestShopApi() {
        // For example, if page 2 of category 3 is pending and the user switches to category 8, the
        // late page is ignored rather than being mixed into category 8's list.
        final Long requestCategoryId = categoryId;
        final int requestPageNo = pageNo;
        BestShopApi api = new BestShopApi(new HttpOnNextListener<List<Shop>>() {
            @Override
            public void onNext(List<Shop> list) {
                if (!requestCategoryId.equals(categoryId)) {
                    return;
                }
                // An empty page ends paging through loadComplete until a category tap calls
                // openLoadMore again.
                if (list.size() == 0) {
                    adapter.loadComplete();
                } else {
                    adapter.addData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page is requested again next time; a category tap reopens paging.
                if (requestCategoryId.equals(categoryId) && requestPageNo > 1) {
                    // For example, if page 4 fails, pageNo returns to 3, so the next load-more
                    // asks for 4 again. A failure on page 1 changes nothing.
                    pageNo = requestPageNo - 1;
                    adapter.loadComplete();
                }
            }
        }, this);
        api.setCategoryId(categoryId);
        api.setPageNo(pageNo);
        api.setPageSize(10);
        // Only the first page shows a cancellable progress dialog with a title; later pages load
        // without a dialog.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载店铺数据..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    // 店铺收藏
    private void CollectShopApi() {
        // The shop id is captured here, so a tap on another row while the request is in flight
        // does not change which shop is saved.
        final Long collectShopId = shopId;
        CollectShopApi api = new CollectShopApi(new HttpOnNextListener() {

            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "收藏成功");
                // The shop is recorded locally with the user's id, and the list is redrawn so the
                // adapter can read the new state.
                collectShopDb.saveCollect(new CollectDbForShop(collectShopId, userId));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A server reply saying the shop is already collected still writes the local
                // record, keeping the local store in step with the server.
                if (e instanceof HttpTimeException && e.getMessage().contains("您已经收藏")) {
                    collectShopDb.saveCollect(new CollectDbForShop(collectShopId, userId));
                    adapter.notifyDataSetChanged();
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
        // Request code 2 with result code 1 sends the favourite again for the shopId held at that
        // moment.
        if (requestCode == 2 && resultCode == 1) {
            CollectShopApi();
        } else if (requestCode == 100 && resultCode == 5) {
            // Coming back from ShopDetailsActivity with result code 5 only redraws the existing
            // rows; no page is fetched again.
            adapter.notifyDataSetChanged();
        }
    }
}

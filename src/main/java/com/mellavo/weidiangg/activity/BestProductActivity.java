/*
 * Shows a paged product list that can be filtered by category, opens a product's details on tap,
 * and adds products to the user's favourites. onCreate opens one Realm instance, shares it with
 * the three Db helpers and closes it in onDestroy. It fills the horizontal category strip from
 * local data and requests page 1. BestProductApi is called from three places: on start, on a
 * category tap (which resets to page 1) and on load-more (which increments pageNo). Its callbacks
 * drop any response whose category no longer matches the current one. CollectProductApi sends a
 * favourite for productId and, once done, records it in collectGoodsDb so the adapter can redraw
 * the row.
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
import com.mellavo.weidiangg.adapter.BestProAdapter;
import com.mellavo.weidiangg.adapter.CategoryAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.db.CityDb;
import com.mellavo.weidiangg.db.CollectGoodsDb;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.CollectDbForGoods;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.entry.api.BestProductApi;
import com.mellavo.weidiangg.entry.api.CollectProductApi;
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
 * 天天精选
 */
public class BestProductActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.category_list)
    HorizontialListView categoryList;
    @Bind(R.id.goods_list)
    RecyclerView goodsList;
    /**
     * This is the 1-based page last requested. A category tap sets it back to 1, load-more
     * increments it, and a failed later page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Product of the latest like tap. CollectProductApi and its callbacks use its value from when
     * the request was sent.
     */
    private Long productId = 0l;
    /**
     * The selected category starts at 0 until the first tap. It is sent with each list request and
     * is compared by the callbacks to spot stale responses.
     */
    private Long categoryId = 0l;

    private BestProAdapter adapter;
    private CollectGoodsDb collectGoodsDb;

    private CategoryDb categoryDb;
    private CategoryAdapter categoryAdapter;

    private CityDb cityDb;

    /**
     * This one instance is shared by all three Db helpers and is closed in onDestroy, so the
     * helpers must not be used after that.
     */
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_best_product);
        ButterKnife.bind(this);
        title.setText("天天精选");

        realm = Realm.getDefaultInstance();
        categoryDb = new CategoryDb(realm);
        cityDb = new CityDb(realm);
        collectGoodsDb = new CollectGoodsDb(realm);
        categoryAdapter = new CategoryAdapter(this, 1, false);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setListData(categoryDb.getCategory());
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped category, empties the list and reopens load-more with page size
                // 10. That size must match setPageSize(10), because an earlier empty page may have
                // ended paging through loadComplete.
                categoryAdapter.setIndex(position);
                categoryId = ((Category) categoryAdapter.getItem(position)).getId();
                pageNo = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.openLoadMore(10);
                BestProductApi();
            }
        });

        // The category listener above reads adapter, which is only assigned here; this works
        // because taps can only arrive after onCreate returns.
        adapter = new BestProAdapter(new ArrayList<Product>(), cityDb, collectGoodsDb);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.addItemDecoration(new MyDecoration(context, 0, 2, context.getResources().getColor(R.color.background)));
        goodsList.setAdapter(adapter);
        goodsList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(BestProductActivity.this, ProductDetailsActivity.class);
                // The detail screen receives the product id of the tapped row under the
                // "productId" extra.
                intent.putExtra("productId", adapter.getItem(i).getProductId());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.like_linear:
                        productId = adapter.getItem(i).getProductId();
                        // A request is sent only when the product is not already in the local
                        // collection, so repeated taps on a saved product do nothing.
                        if (collectGoodsDb.noData(productId)) {
                            CollectProductApi();
                        }
                        break;
                }
            }
        });
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is incremented before the request; onError undoes it if that page fails.
                pageNo++;
                BestProductApi();
            }
        });
        // The first load uses page 1 with categoryId 0.
        BestProductApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BestProductActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BestProductActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryDb = null;
        cityDb = null;
        collectGoodsDb = null;
        realm.close();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    //商品列表
    private void BestProductApi() {
        // The category and page are captured when the request is sent. For example, if page 3 of
        // category 5 is in flight and the user taps category 7, the late result is ignored instead
        // of being added to category 7's list.
        final Long requestCategoryId = categoryId;
        final int requestPageNo = pageNo;
        BestProductApi api = new BestProductApi(new HttpOnNextListener<List<Product>>() {
            @Override
            public void onNext(List<Product> list) {
                if (!requestCategoryId.equals(categoryId)) {
                    return;
                }
                // An empty page means there is nothing further, so loadComplete stops further
                // load-more calls for this category.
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
                    // For example, if page 3 fails, pageNo returns to 2 and the next load-more
                    // asks for 3 again. A failure on page 1 leaves pageNo unchanged.
                    pageNo = requestPageNo - 1;
                    adapter.loadComplete();
                }
            }
        }, this);

        api.setCategoryId(categoryId);
        api.setPageNo(pageNo);
        api.setPageSize(10);
        // Only page 1 shows a progress dialog that can be cancelled, with a title; later pages
        // load without a dialog.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载天天精选商品..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    // 商品收藏
    private void CollectProductApi() {
        final Long collectProductId = productId;
        CollectProductApi api = new CollectProductApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // userId comes from BaseActivity. Saving the record locally and then notifying
                // lets the adapter, which holds collectGoodsDb, show the product as collected.
                collectGoodsDb.saveCollect(new CollectDbForGoods(collectProductId, userId));
                adapter.notifyDataSetChanged();
                SCToastUtil.showToast(context, "收藏成功");
            }

            @Override
            public void onError(Throwable e) {
                // When the server answers that the product is already collected, the local record
                // is saved anyway so the local store catches up with the server.
                if (e instanceof HttpTimeException && e.getMessage().contains("您已经收藏")) {
                    collectGoodsDb.saveCollect(new CollectDbForGoods(collectProductId, userId));
                    adapter.notifyDataSetChanged();
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setProductId(collectProductId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result code 1 sends the favourite again for the productId held at
        // that moment.
        if (requestCode == 2 && resultCode == 1) {
            CollectProductApi();
        }
    }
}

/*
 * Lists the user's collected products in a two-column paged grid and mirrors each loaded product
 * id into a local Realm store. Tapping an item opens the product detail for a result. A long tap
 * asks for confirmation and then sends the cancel request. The collectGoods field holds the last
 * tapped or long-tapped item, and the cancel reply and onActivityResult both read it, so they
 * depend on a prior tap. canUpdate turns false once an empty page arrives, which stops refills
 * after removals; the Realm opened in onCreate is closed in onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.CollectProAdapter;
import com.mellavo.weidiangg.db.CollectGoodsDb;
import com.mellavo.weidiangg.entry.CollectDbForGoods;
import com.mellavo.weidiangg.entry.CollectGoods;
import com.mellavo.weidiangg.entry.api.CancelCollProductApi;
import com.mellavo.weidiangg.entry.api.CollectProductListApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.TextPW;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：收藏的商品
 */

public class CollectProActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.collect_list)
    RecyclerView collectList;

    private CollectProAdapter adapter;
    /**
     * Page number of the next list request; load-more raises it and a refill resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Last item tapped or long-tapped; the cancel request, its reply and onActivityResult all act
     * on it.
     */
    private CollectGoods collectGoods;
    private CollectGoodsDb collectGoodsDb;
    private Realm realm;
    /**
     * Stays true until a page comes back empty; after that, removing an item no longer triggers a
     * refill.
     */
    private boolean canUpdate = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_collect);
        ButterKnife.bind(this);
        title.setText("收藏的商品");

        // The local Realm store keeps the collected product ids for this user. onDestroy closes
        // the Realm and drops this reference.
        realm = Realm.getDefaultInstance();
        collectGoodsDb = new CollectGoodsDb(realm);

        adapter = new CollectProAdapter(new ArrayList<CollectGoods>());
        // Two columns, so each grid row pairs two products.
        collectList.setLayoutManager(new GridLayoutManager(this, 2));
        collectList.addItemDecoration(new SpacesItemDecoration(8, 8, 8, 8));
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                CollectProductListApi();
            }
        });
        collectList.setAdapter(adapter);
        collectList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                collectGoods = (CollectGoods) adapter.getItem(i);
                Intent intent = new Intent(CollectProActivity.this, ProductDetailsActivity.class);
                // The detail screen receives the product id, a collected flag and the collect
                // record id; the record id is what a later removal matches on.
                intent.putExtra("productId", collectGoods.getFoodInfoId());
                intent.putExtra("isCollect", true);
                intent.putExtra("collectId", collectGoods.getId());
                // Request code 10 is checked in onActivityResult, where a result code of 10 drops
                // this item from the grid.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                collectGoods = (CollectGoods) adapter.getItem(i);
                // The popup calls sure only when the user confirms; cancel is empty, so declining
                // sends nothing.
                new TextPW(CollectProActivity.this, view, "取消店铺", "是否取消商品收藏？", new TextPW.CallBack() {
                    @Override
                    public void sure() {
                        CancelCollProductApi();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        // Loads page 1 as soon as the screen opens.
        CollectProductListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectProActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectProActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped together with the Realm it was built on, which is closed just below.
        collectGoodsDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void CollectProductListApi() {
        CollectProductListApi api = new CollectProductListApi(new HttpOnNextListener<List<CollectGoods>>() {
            @Override
            public void onNext(List<CollectGoods> collectGoodsList) {
                // An empty page marks the end: canUpdate goes false and load-more finishes without
                // adding rows.
                if (collectGoodsList.size() == 0) {
                    canUpdate = false;
                    adapter.loadComplete();
                } else {
                    for (CollectGoods collectGoods : collectGoodsList) {
                        // Each product id is recorded with the user id in Realm before the rows
                        // are shown.
                        collectGoodsDb.saveCollect(new CollectDbForGoods(collectGoods.getProduct().getId(), Long.valueOf(userId)));
                    }
                    adapter.addData(collectGoodsList);
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        // Only page 1 shows a titled, cancellable progress dialog.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载收藏商品列表..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void CancelCollProductApi() {
        CancelCollProductApi api = new CancelCollProductApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                SCToastUtil.showToast(context, "已取消！");
                // Realm removal is keyed by the product id, while the list match below uses the
                // collect record id.
                collectGoodsDb.deleteGoodsCollect(collectGoods.getProduct().getId());

                Iterator<CollectGoods> iterator = adapter.getData().iterator();
                while (iterator.hasNext()){
                    CollectGoods bean = iterator.next();
                    // Stops at the first row with the same collect id, so at most one row is
                    // removed.
                    if (bean.getId() == collectGoods.getId()){
                        iterator.remove();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // Refills when fewer than 10 items remain and the end has not been reached. For
                // example, 10 items minus one leaves 9, so the list is cleared and page 1 is
                // fetched again.
                if (canUpdate && adapter.getData().size() < 10){
                    // pageNo is reset before the request reads it, and the list is cleared first
                    // so page 1 is not appended after the remaining rows.
                    pageNo = 1;
                    adapter.getData().clear();
                    CollectProductListApi();
                }
            }
        }, this);
        api.setId(collectGoods.getId());
        api.setSessionId(sessionId);
        // The cancel goes through HttpGGManager, while the list load uses HttpManager.
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 2, result 1 requests the current pageNo again and appends it, and
        // result 10 closes this screen.
        if (requestCode == 2 && resultCode == 1){
            CollectProductListApi();
        }else if (requestCode == 2 && resultCode == 10){
            finish();
        }else if (requestCode == 10 && resultCode == 10){
            // The product detail reported the item as no longer collected. The row matching the
            // last tapped item's collect id is dropped locally, without a new request.
            Iterator<CollectGoods> iterator = adapter.getData().iterator();
            while (iterator.hasNext()){
                CollectGoods bean = iterator.next();
                if (bean.getId() == collectGoods.getId()){
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}

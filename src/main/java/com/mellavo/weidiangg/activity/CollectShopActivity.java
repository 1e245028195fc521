/*
 * Lists the user's collected shops in a paged vertical list and mirrors each loaded shop id into a
 * local Realm store. The user can open a shop or remove it from the collection. The collectShop
 * field holds the last tapped or long-tapped shop, and the removal request, its reply and
 * onActivityResult all read it. callType records which request ran last, so a result for request
 * code 2 can repeat that same call. canUpdate goes false on the first empty page and stops refills
 * after removals; the Realm opened in onCreate is closed in onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.mellavo.weidiangg.adapter.CollectShopAdapter;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.entry.CollectDbForShop;
import com.mellavo.weidiangg.entry.CollectShop;
import com.mellavo.weidiangg.entry.api.CollectShopListApi;
import com.mellavo.weidiangg.entry.api.LessCollectApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.TextPW;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：收藏的店铺
 */

public class CollectShopActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.collect_list)
    RecyclerView collectList;

    private CollectShopAdapter adapter;
    /**
     * Page number of the next list request; load-more raises it and a refill resets it to 1.
     */
    private int pageNo = 1;
    private CollectShopDb collectShopDb;
    private Realm realm;
    /**
     * Last shop tapped or long-tapped; LessCollectApi, its reply and onActivityResult act on it.
     */
    private CollectShop collectShop;
    /**
     * 0 before any request, 1 once a list request starts, 2 once a removal starts;
     * onActivityResult replays the matching call.
     */
    private int callType = 0;
    /**
     * Stays true until a page comes back empty; after that, removals no longer trigger a refill.
     */
    private boolean canUpdate = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_collect);
        ButterKnife.bind(this);
        title.setText("收藏的店铺");

        // The local Realm store keeps collected shop ids for this user. onDestroy closes it and
        // drops this reference.
        realm = Realm.getDefaultInstance();
        collectShopDb = new CollectShopDb(realm);

        adapter = new CollectShopAdapter(new ArrayList<CollectShop>());
        collectList.setLayoutManager(new LinearLayoutManager(this));
        collectList.addItemDecoration(new MyDecoration(this, 0, 20, getResources().getColor(R.color.background)));
        collectList.setAdapter(adapter);
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                CollectShopListApi();
            }
        });
        collectList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                collectShop = (CollectShop) adapter.getItem(i);
                Intent intentSD = new Intent(CollectShopActivity.this, ShopDetailsActivity.class);
                // The detail screen gets the shop id, a collected flag and the collect record id.
                intentSD.putExtra("shopId", collectShop.getShopId());
                intentSD.putExtra("isCollect", true);
                intentSD.putExtra("collectId", collectShop.getId());
                // Request code 10 is checked in onActivityResult, where a result code of 10
                // removes this shop's row.
                startActivityForResult(intentSD,10);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                collectShop = (CollectShop) adapter.getItem(i);
                new TextPW(CollectShopActivity.this, view, "取消店铺", "是否取消店铺收藏？", new TextPW.CallBack() {
                    @Override
                    public void sure() {
                        // Sent only when the user confirms; the cancel branch leaves everything as
                        // it is.
                        LessCollectApi();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        // Loads page 1 as soon as the screen opens.
        CollectShopListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CollectShopActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CollectShopActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        collectShopDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void CollectShopListApi() {
        // Set before the request is built, so a later replay from onActivityResult repeats a list
        // load.
        callType = 1;
        CollectShopListApi api = new CollectShopListApi(new HttpOnNextListener<List<CollectShop>>() {
            @Override
            public void onNext(List<CollectShop> collectShopList) {
                // An empty page ends paging: canUpdate goes false and load-more finishes without
                // adding rows.
                if (collectShopList.size() == 0) {
                    canUpdate = false;
                    adapter.loadComplete();
                } else {
                    for (CollectShop collectShop : collectShopList) {
                        // Each shop id is recorded with the user id in Realm before the rows are
                        // added.
                        collectShopDb.saveCollect(new CollectDbForShop(collectShop.getShopId(), Long.valueOf(userId)));
                    }
                    adapter.addData(collectShopList);
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setPageNo(pageNo);
        // Only page 1 shows a titled, cancellable progress dialog.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载收藏店铺列表..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void LessCollectApi() {
        // Marks the removal as the call to replay for a later request-code-2 result.
        callType = 2;
        LessCollectApi api = new LessCollectApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object data) {
                SCToastUtil.showToast(context, "已取消！");
                // Realm removal is keyed by shop id, while the list match below uses the collect
                // record id.
                collectShopDb.deleteShopCollect(collectShop.getShopId());

                Iterator<CollectShop> iterator = adapter.getData().iterator();
                while (iterator.hasNext()){
                    CollectShop bean = iterator.next();
                    if (bean.getId() == collectShop.getId()){
                        iterator.remove();
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                // Refills when fewer than 10 items remain and more pages may exist. For example,
                // 10 minus one leaves 9, so the list is cleared and page 1 is fetched again.
                if (canUpdate && adapter.getData().size() < 10){
                    // The cleared list is redrawn at once, before page 1 arrives. pageNo is reset
                    // before the request reads it, so the refill starts from the first page.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    pageNo = 1;
                    CollectShopListApi();
                }
            }
        }, this);
        api.setId(collectShop.getId());
        api.setSessionId(sessionId);
        // Removal and list loading both go through HttpManager here.
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 for request 2 repeats the last call by callType: a list load requests the
        // current pageNo again and appends it, and a removal is resent for collectShop.
        if (requestCode == 2 && resultCode == 1){
            if (callType == 1){
                CollectShopListApi();
            }else if (callType == 2){
                LessCollectApi();
            }
        }else if (requestCode == 2 && resultCode == 10){
            finish();
        }else if (requestCode == 10 && resultCode == 10){
            // The shop detail reported the shop as no longer collected. The row matching the last
            // tapped shop's collect id is dropped locally, without a new request.
            Iterator<CollectShop> iterator = adapter.getData().iterator();
            while (iterator.hasNext()){
                CollectShop bean = iterator.next();
                if (bean.getId() == collectShop.getId()){
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}

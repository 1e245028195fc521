/*
 * Lists factory direct-sale shops for a category picked from a horizontal strip, which is filled
 * from the local Realm category store. Pages of ten are fetched through HttpManager, and the
 * load-more callback advances pageNo. A page shorter than ten ends paging and clears canUpdate.
 * Picking a category re-arms load-more if it had ended, empties the list and requests page 1
 * again. Tapping a shop opens its details by shop id.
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
import com.mellavo.weidiangg.adapter.CategoryAdapter;
import com.mellavo.weidiangg.adapter.OnFactoryAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.CbrlShop;
import com.mellavo.weidiangg.entry.api.CbrlShopApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.views.HorizontialListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class OnFactoryActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.category_list)
    HorizontialListView categoryList;
    @Bind(R.id.factory_list)
    RecyclerView factoryList;

    private CategoryDb categoryDb;
    private Realm realm;

    private Long categoryId = 0l;
    private int pageNo = 1;         // 页数
    /**
     * Tracks whether load-more is still armed, so a category change calls openLoadMore only after
     * a short page has switched it off.
     */
    private boolean canUpdate = true;              // 是否能加载更多
    private CategoryAdapter categoryAdapter;
    private OnFactoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_on_factory);
        ButterKnife.bind(this);

        title.setText("工厂直销");

        realm = Realm.getDefaultInstance();
        categoryDb = new CategoryDb(realm);
        categoryAdapter = new CategoryAdapter(this, 1, true);
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setListData(categoryDb.getCategory());

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                categoryAdapter.setIndex(position);
                categoryId = ((Category) categoryAdapter.getItem(position)).getId();

                // The re-arm has to come before the list is cleared and page 1 requested, or the
                // new category could not page past its first response.
                if (!canUpdate) adapter.openLoadMore(10);
                canUpdate = true;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                CbrlShopApi();
            }
        });

        // Built after the strip listener that uses it; a tap can only arrive once onCreate has
        // returned, so adapter is set by then.
        adapter = new OnFactoryAdapter(new ArrayList<CbrlShop>());
        factoryList.setLayoutManager(new LinearLayoutManager(this));
        factoryList.addItemDecoration(new MyDecoration(this, 0, 40, getResources().getColor(R.color.white)));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                CbrlShopApi();
            }
        });
        factoryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intentSD = new Intent(OnFactoryActivity.this, ShopDetailsActivity.class);
                intentSD.putExtra("shopId", adapter.getItem(i).getShopId());
                startActivity(intentSD);
            }
        });
        // Load-more is armed before the adapter is attached and before page 1 is requested.
        adapter.openLoadMore(10);
        factoryList.setAdapter(adapter);
        CbrlShopApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OnFactoryActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OnFactoryActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryDb = null;
        // realm was opened in onCreate and is closed here with no null check.
        realm.close();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取工厂直销列表
     */
    private void CbrlShopApi() {
        CbrlShopApi api = new CbrlShopApi(new HttpOnNextListener<List<CbrlShop>>() {
            @Override
            public void onNext(List<CbrlShop> data) {
                // A page of 7 ends paging and is still appended. Full pages leave load-more on, so
                // if exactly 20 shops exist, page 3 comes back empty and only then ends it.
                if (data.size() < 10) {
                    adapter.loadComplete();
                    canUpdate = false;
                }
                adapter.addData(data);
            }
        }, this);
        api.setCategoryId(categoryId);
        api.setPageNo(pageNo);
        api.setPageSize(10);
        // Only page 1 shows a cancellable progress dialog; later pages load silently.
        api.setShowProgress(pageNo == 1);
        api.setCancel(pageNo == 1);
        api.setDialogTitle(pageNo == 1 ? "正在加载工厂直销列表..." : "");
        HttpManager.getInstance().doHttpDeal(api);
    }

}

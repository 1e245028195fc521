/*
 * Two-pane category browser: a vertical list of categories next to a three-column grid of keywords
 * that pages 50 at a time. Start-up fetches up to 100 top-level categories, puts a synthetic entry
 * with id 0 first, then loads the first grid page for that entry. Picking a category clears the
 * grid, resets paging and loads page 1, using the top-keys request for id 0 and the per-parent
 * request otherwise. Load-more advances pageNo through the same routing. searchKey, pageNo and
 * canUpdate are shared by the handlers and the network callbacks, and the callbacks drop replies
 * for a category no longer selected.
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
import com.mellavo.weidiangg.adapter.KeyListAdapter;
import com.mellavo.weidiangg.adapter.SearchKeyAdapter;
import com.mellavo.weidiangg.entry.SearchKey;
import com.mellavo.weidiangg.entry.api.HotKeyListApi;
import com.mellavo.weidiangg.entry.api.TopKeysApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HotKeyActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.top_key_list)
    RecyclerView topKeyList;
    @Bind(R.id.key_list)
    RecyclerView keyList;

    private KeyListAdapter keyListAdapter;
    private SearchKeyAdapter adapter;
    private int pageNo = 1;
    /**
     * False once a short or failed later page has ended paging. Picking a category reopens
     * load-more only in that case.
     */
    private boolean canUpdate = true;
    /**
     * The selected category; it stays null until the first tap, and load-more treats null like id
     * 0.
     */
    private SearchKey searchKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_hot_key);
        ButterKnife.bind(this);

        title.setText("商品分类");

        keyListAdapter = new KeyListAdapter(new ArrayList<>());
        topKeyList.setLayoutManager(new LinearLayoutManager(this));
        topKeyList.addItemDecoration(new MyDecoration(this, 0, 2,
                getResources().getColor(R.color.black_eb)));
        topKeyList.setAdapter(keyListAdapter);

        topKeyList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                searchKey = keyListAdapter.getItem(position);
                keyListAdapter.setSelectIndex(position);

                // Clearing the grid before the request keeps rows of the previous category from
                // mixing with the new page 1.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                if (!canUpdate) {
                    // 50 matches the page size sent with every keyword request.
                    adapter.openLoadMore(50);
                }
                canUpdate = true;
                pageNo = 1;
                // Id 0 is the synthetic entry added in HotKeyListApi.
                if(searchKey.getId()==0){
                    TopKeysApi();
                }else {
                    HotKeyListForPidApi();
                }
            }
        });

        adapter = new SearchKeyAdapter(new ArrayList<>());
        keyList.setLayoutManager(new GridLayoutManager(this, 3));
        keyList.addItemDecoration(new SpacesItemDecoration(8, 8, 8, 8));
        adapter.openLoadMore(50);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is advanced before the request, which reads it; for example, after page 1
                // the next load asks for page 2.
                pageNo++;
                if(searchKey == null){
                    TopKeysApi();
                }else if(searchKey.getId()==0){
                    TopKeysApi();
                }else {
                    HotKeyListForPidApi();
                }
            }
        });
        keyList.setAdapter(adapter);
        keyList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // This local variable shadows the selected-category field.
                SearchKey searchKey = adapter.getItem(position);

                Intent intent = new Intent(HotKeyActivity.this, SearchResultActivity.class);
                intent.putExtra("keyName", searchKey.getName());
                intent.putExtra("searchType", 1);
                startActivity(intent);
            }
        });

        HotKeyListApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HotKeyActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotKeyActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    private void HotKeyListApi() {
        HotKeyListApi api = new HotKeyListApi(new HttpOnNextListener<List<SearchKey>>() {
            @Override
            public void onNext(List<SearchKey> searchKeys) {
                // The extra entry at index 0 has id 0, which routes taps on it to TopKeysApi.
                searchKeys.add(0, new SearchKey(0l, "为你精选"));
                keyListAdapter.setNewData(searchKeys);

                // searchKey is still null here, so the first grid page is requested with a null
                // key, and the stale check accepts the reply.
                TopKeysApi();

            }
        }, this);
        // Only one page of up to 100 categories is fetched; this list does not page.
        api.setPageNo(1);
        api.setPageSize(100);
        api.setPid(0L);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void TopKeysApi() {
        // The key and page are captured at request time so the callbacks can tell whether the
        // reply still belongs to the current selection.
        final SearchKey requestKey = searchKey;
        final int requestPageNo = pageNo;
        TopKeysApi api = new TopKeysApi(new HttpOnNextListener<List<SearchKey>>() {
            @Override
            public void onNext(List<SearchKey> searchKeys) {
                // This is a reference comparison: a reply for a category that a tap has since
                // replaced is dropped.
                if (requestKey != searchKey) {
                    return;
                }
                // A page shorter than 50 is treated as the last one: 37 items ends paging, while a
                // full 50 keeps it open. The short page is still added to the grid.
                if (searchKeys.size() < 50) {
                    adapter.loadComplete();
                    canUpdate = false;
                }
                adapter.addData(searchKeys);
            }

            @Override
            public void onError(Throwable e) {
                pageFailed(requestKey, requestPageNo);
            }
        }, this);
        api.setPageNo(pageNo);
        api.setPageSize(50);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /** A failed later page is requested again next time; a category tap reopens paging. */
    private void pageFailed(SearchKey requestKey, int requestPageNo) {
        // Only a later page of the still-selected category is handled; a failed page 1 or a stale
        // reply changes nothing. For example, a failed page 3 sets pageNo back to 2.
        if (requestKey == searchKey && requestPageNo > 1) {
            pageNo = requestPageNo - 1;
            adapter.loadComplete();
            canUpdate = false;
        }
    }

    private void HotKeyListForPidApi() {
        final SearchKey requestKey = searchKey;
        final int requestPageNo = pageNo;
        HotKeyListApi api = new HotKeyListApi(new HttpOnNextListener<List<SearchKey>>() {
            @Override
            public void onNext(List<SearchKey> searchKeys) {
                if (requestKey != searchKey) {
                    return;
                }
                if (searchKeys.size() < 50) {
                    adapter.loadComplete();
                    canUpdate = false;
                }
                adapter.addData(searchKeys);
            }

            @Override
            public void onError(Throwable e) {
                pageFailed(requestKey, requestPageNo);
            }
        }, this);
        api.setPageNo(pageNo);
        api.setPageSize(50);
        // The request's parent id is the selected category's id, so this method must run only
        // after searchKey is set, as the tap and load-more routing ensure.
        api.setPid(searchKey.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }
}

/*
 * Shows cash-back products in a two-column grid, fetched page by page from the server, and opens a
 * product's details screen when one is tapped. onCreateView inflates the layout once, binds views,
 * wires the adapter with a load-more listener and requests the first page. Each load-more raises
 * pageNo and requests the next page; results are appended to the adapter, and an empty page calls
 * loadComplete instead. newInstance hands out one static instance, which onDestroy releases. Page
 * visibility is reported to MobclickAgent in onResume and onPause.
 */
package com.mellavo.weidiangg.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.adapter.CategoryAdapter;
import com.mellavo.weidiangg.adapter.ProductAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.entry.api.CashBackProductApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MainRebateFrag extends Fragment {

    /**
     * Shared instance handed out by newInstance; it stays set until this fragment is destroyed.
     */
    private static MainRebateFrag fragment = null;

    private RxAppCompatActivity activity;
    private View rootView;

    private ProductAdapter adapter;
    private CategoryAdapter categoryAdapter;
    private CategoryDb categoryDb;

    /**
     * Page to request next: it starts at 1 and is raised before each load-more request, and it
     * decides whether a request shows a progress dialog.
     */
    private int pageNo = 1;
    private Long categoryId = 0L;

    @Bind(R.id.rebate_list)
    RecyclerView rebateList;
    /**
     * Lazily creates the single instance, so repeated calls return the same fragment until
     * onDestroy clears it.
     */
    public static MainRebateFrag newInstance() {

        if (null == fragment) {
            fragment = new MainRebateFrag();
        }

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflation, binding and the first request run
        // only the first time; later calls return the same view with its loaded data.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_main_rebate, container, false);
            ButterKnife.bind(this, rootView);

            if (null == adapter) {
                adapter = new ProductAdapter(new ArrayList<>());
                rebateList.setLayoutManager(new GridLayoutManager(activity, 2));
                rebateList.addItemDecoration(new SpacesItemDecoration(8, 8, 8, 8));
                adapter.openLoadMore(14);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Raised before the request so CashBackProductApi asks for the following
                        // page; for example, after page 1 the first load-more requests page 2.
                        pageNo++;
                        CashBackProductApi();
                    }
                });
                rebateList.setAdapter(adapter);
                rebateList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        Intent intent = new Intent(activity, ProductDetailsActivity.class);
                        // Position i indexes the adapter's data, so the tapped product's id goes
                        // to the details screen under the "productId" key.
                        intent.putExtra("productId", adapter.getItem(i).getProductId());
                        startActivity(intent);
                    }
                });
            }

            CashBackProductApi();
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainRebateFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainRebateFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryDb = null;
        // The identity check clears the static reference only if it still points at this fragment,
        // so a newer instance created since is not dropped.
        if (fragment == this) {
            fragment = null;
        }
    }

    public void updateCategory() {
        if (null != categoryAdapter && categoryAdapter.getListData().size() == 0)
            categoryAdapter.setListData(categoryDb.getCategory());
    }

    private void CashBackProductApi() {

        CashBackProductApi cashBackProductApi = new CashBackProductApi(new HttpOnNextListener<List<Product>>() {
            @Override
            public void onNext(List<Product> products) {
                // An empty page signals the adapter that loading is finished; otherwise the
                // products are appended after those from earlier pages.
                if (products.size() == 0)
                    adapter.loadComplete();
                else
                    adapter.addData(products);
            }
        }, activity);
        cashBackProductApi.setPageNo(pageNo);
        // Each request asks for 20 products per page.
        cashBackProductApi.setPageSize(20);
        // The progress display, cancel flag and loading title are enabled only for the first page;
        // later pages load with no progress display and an empty title.
        cashBackProductApi.setShowProgress(pageNo == 1);
        cashBackProductApi.setCancel(pageNo == 1);
        cashBackProductApi.setDialogTitle(pageNo == 1 ? "正在加载返利商品列表..." : "");
        HttpManager.getInstance().doHttpDeal(cashBackProductApi);
    }
}

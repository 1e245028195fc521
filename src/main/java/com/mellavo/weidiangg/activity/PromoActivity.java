/*
 * Shows cash-back promotion products in a grid, fetched page by page in pages of 16 and appended
 * into backPromotions. onCreate asks for page 1, and mHandler adds each reply to the adapter. The
 * adapter's page counter is wound back with downPageNo when a page fails or comes back empty.
 * Tapping an item opens ProductActivity with its product info. A double back press exits the app.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.PromoAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.CashBackProductRequest;
import com.mellavo.weidiangg.api.response.CashBackProductResponse;
import com.mellavo.weidiangg.model.BackPromotion;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * gridview表现
 * 进入场景
 */
public class PromoActivity extends BaseActivity {

    private GridView myGV;
    private PromoAdapter adapter;
    private List<BackPromotion> backPromotions = new ArrayList<BackPromotion>();

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending adapter tasks are cancelled and its cache cleared, so no work outlives the grid.
        adapter.cancelAllTasks();
        adapter.clearCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.activity_special_rebate);
        aquery.id(R.id.main_head).getView().bringToFront();
        aquery.id(R.id.head_title).text("返利专场");
        aquery.id(R.id.head_back).visibility(View.GONE).clicked(this, "backButtonClicked");
        myGV = (GridView) findViewById(R.id.promo_gv);
        myGV.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PromoAdapter((PromoActivity) context, myGV);
        myGV.setAdapter(adapter);
        myGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter tasks are stopped and its temporary cache cleared before switching
                // screens. The tapped promotion's productInfo is passed under the "productInfo"
                // key.
                adapter.cancelAllTasks();
                adapter.clearTempCache();
                BackPromotion promotion = (BackPromotion) parent.getAdapter().getItem(position);
                Intent intent=new Intent(context,ProductActivity.class);
                intent.putExtra("productInfo", promotion.productInfo);
                context.startActivity(intent);
            }
        });
        getBackPromo(1);
    }

    /**
     * curPage is sent as the request's pageNo with a fixed size of 16. The reply is handled by
     * mHandler.
     */
    public void getBackPromo(int curPage) {
        CashBackProductRequest request = new CashBackProductRequest();
        request.pageNo = curPage;
        request.pageSize = 16;
        APITask task = new APITask(aquery, request, mHandler);
        task.start(context);
    }

    // 返利商品列表请求结果
    private APIHandler mHandler = new APIHandler(context) {
        public void handleMessage(Message msg) {
            // A failure rolls the adapter's page back only once something has loaded. For example,
            // an error after 16 items calls downPageNo, but an error on the very first page does
            // not.
            if (msg.what != APIHandler.OK && backPromotions.size() > 0) {
                adapter.downPageNo();
            }
            switch (msg.what) {
                case APIHandler.OK:
                    CashBackProductResponse response = (CashBackProductResponse) msg.obj;
                    backPromotions.addAll(response.result);
                    adapter.setListData(backPromotions);
                    adapter.notifyDataSetChanged();
                    // An empty page means there is nothing more. The page is rolled back so the
                    // same page number can be asked for again, while a non-empty page clears the
                    // adapter's temporary cache instead.
                    if (response.result.size() == 0) {
                        adapter.downPageNo();
                    } else {
                        adapter.clearTempCache();
                    }
                    break;

                case APIHandler.ERROR:
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private long exitTime = 0;

    /**
     * 连按两次back退出应用
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press more than 2000 ms after the last one, only shows a
            // toast and records the time. Since exitTime starts at 0, the first press always
            // toasts. A press 1500 ms later finishes and ends the process, while one 2500 ms later
            // toasts again. Back key-down events are consumed either way.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出微店购物", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}

/*
 * Shows the shopping cart as a list of shop ids read from a Realm-backed ProCarDb, with a total
 * price, a select-all toggle and one button that either pays or deletes. A single instance is
 * cached in a static field. onCreateView builds the view, the Realm, the database wrapper and the
 * adapter only once, and onResume reloads the shop ids and resets the screen to non-edit mode. The
 * texts shown on the right and payDelete views act as the mode state that onViewClicked checks.
 * onDestroy closes the Realm and clears the cached view, adapter and database, so the next
 * onCreateView rebuilds them.
 */
package com.mellavo.weidiangg.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.PayProductActivity;
import com.mellavo.weidiangg.activity.ShopDetailsActivity;
import com.mellavo.weidiangg.adapter.ProCarAdapter;
import com.mellavo.weidiangg.db.ProCarDb;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class MainCarFrag extends Fragment {
    /**
     * Holds the instance that newInstance returns to every caller; it is never reset here.
     */
    private static MainCarFrag fragment = null;
    private RxAppCompatActivity activity;
    private View rootView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.car_list)
    RecyclerView carList;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.pay_delete)
    TextView payDelete;
    @Bind(R.id.car_linear)
    RelativeLayout carLinear;
    @Bind(R.id.empty_linear)
    LinearLayout emptyLinear;

    private ProCarAdapter adapter;
    private ProCarDb proCarDb;
    private Realm realm;
    /**
     * The adapter's data: each list item is a shop id, not a product.
     */
    private List<Long> shopIds = new ArrayList<>();

    public static MainCarFrag newInstance() {
        if (fragment == null) {
            fragment = new MainCarFrag();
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
        // Inflates and binds only when rootView is null. A later call returns the existing view
        // unchanged until onDestroy clears it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_main_car, container, false);
            ButterKnife.bind(this, rootView);

            title.setText("购物车");
            // The Realm instance must stay open while proCarDb and the adapter use it; onDestroy
            // closes it.
            realm = Realm.getDefaultInstance();
            proCarDb = new ProCarDb(realm);
            if(adapter == null){
                adapter = new ProCarAdapter(new ArrayList<>(), proCarDb);
                carList.setLayoutManager(new LinearLayoutManager(activity));
                carList.addItemDecoration(new MyDecoration(activity,
                        0,40, getResources().getColor(R.color.background)));
                carList.setAdapter(adapter);

                // The adapter calls this after a row change, so the select-all state and the total
                // are read again from the database.
                adapter.setCallBack(new ProCarAdapter.CallBack() {
                    @Override
                    public void updatePrice() {
                        selectAll.setSelected(proCarDb.selectAll());
                        // The total is shown with two decimals, for example 12.5 becomes "￥12.50".
                        totalPrice.setText(String.format("￥%.2f", proCarDb.totalPrice()));
                    }
                });

                carList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }

                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intentSD;
                        switch (view.getId()){
                            case R.id.shop_relative:
                                //商铺详情
                                intentSD = new Intent(activity, ShopDetailsActivity.class);
                                // The item at the position is a Long shop id, which is sent as a
                                // Serializable extra under the key "shopId".
                                intentSD.putExtra("shopId", (Serializable) MainCarFrag.this.adapter.getItem(position));
                                intentSD.putExtra("isCarFinish",true);
                                startActivity(intentSD);
                                break;
                        }
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainCarFrag");

        // Runs on every resume, so items added or removed elsewhere show up when the cart is
        // opened again.
        shopIds = proCarDb.getProCarForShopId();
        // If no shop has cart items, the empty layout is shown and right gets empty text. That
        // empty text makes the right button match neither mode in onViewClicked, so tapping it
        // does nothing.
        if(shopIds.size() == 0){
            emptyLinear.setVisibility(View.VISIBLE);
            carLinear.setVisibility(View.GONE);
            right.setText("");
        }else {
            carLinear.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.GONE);

            // Resets to non-edit mode on each resume: the right text reads "Edit", select-all is
            // hidden, the button reads "Go to pay" and the adapter's edit flag is false.
            right.setText("编辑");
            right.setTextColor(getResources().getColor(R.color.black));
            adapter.setNewData(shopIds);
            totalPrice.setText(String.format("￥%.2f",proCarDb.totalPrice()));
            selectAll.setSelected(proCarDb.selectAll());
            selectAll.setVisibility(View.GONE);
            payDelete.setText("去支付");
            adapter.setChanger(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainCarFrag");
    }

    @Override
    public void onDestroy() {
        // proCarDb, adapter and rootView are cleared after the Realm closes, so the cached static
        // instance builds fresh ones in its next onCreateView.
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
        proCarDb = null;
        adapter = null;
        rootView = null;
    }

    @OnClick({R.id.right, R.id.select_all, R.id.pay_delete,R.id.goto_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                // The displayed text is the mode flag: "编辑" switches the screen into edit mode
                // (red "完成", select-all shown, button set to "删除", adapter edit flag on). "完成"
                // switches it back.
                if(TextUtils.equals(right.getText().toString(),"编辑")){
                    right.setText("完成");
                    right.setTextColor(getResources().getColor(R.color.red_ff4));
                    selectAll.setVisibility(View.VISIBLE);
                    payDelete.setText("删除");
                    adapter.setChanger(true);
                }else if(TextUtils.equals(right.getText().toString(),"完成")){
                    right.setText("编辑");
                    right.setTextColor(getResources().getColor(R.color.black));
                    selectAll.setVisibility(View.GONE);
                    payDelete.setText("去支付");
                    adapter.setChanger(false);
                }
                break;
            case R.id.select_all:

                // Flips the toggle's own selected state and writes the same value to every cart
                // item, then recalculates the total from the database.
                if(selectAll.isSelected()){
                    selectAll.setSelected(false);
                    proCarDb.updateAllProCar(false);
                }else {
                    selectAll.setSelected(true);
                    proCarDb.updateAllProCar(true);
                }
                totalPrice.setText(String.format("￥%.2f",proCarDb.totalPrice()));
                // The list data (the shop ids) has not changed, so the rows are redrawn to show
                // the new selection.
                adapter.notifyDataSetChanged();
                break;
            case R.id.pay_delete:
                // The button text decides the action: "去支付" starts checkout, and any other text,
                // meaning edit mode, deletes.
                if(TextUtils.equals(payDelete.getText().toString(),"去支付")){
                    // The value is read as a count of shops. 0 shows a prompt to pick items, more
                    // than 1 shows a message that multi-shop checkout is unsupported, and exactly
                    // 1 opens checkout.
                    int size = proCarDb.getSelectForShopId();
                    if(size == 0){
                        SCToastUtil.showToast(activity,"请选择商品再结算");
                    }else if(size > 1){
                        SCToastUtil.showToast(activity,"暂时不支持多个店铺统一结算");
                    }else{
                        // Started from the host activity with request code 105, so the result goes
                        // to the activity's onActivityResult, not to this fragment.
                        activity.startActivityForResult(new Intent(activity,PayProductActivity.class),105);
                    }
                }else {
                    deletePro();
                }


                break;
            case R.id.goto_buy:
                // Sends the broadcast action "goToBuy" and leaves the response to whatever
                // receiver is registered for it.
                activity.sendBroadcast(new Intent("goToBuy"));
                break;
        }
    }

    /**
     * Calls proCarDb.deleteProCar, then reloads the shop ids and redraws the screen from the
     * remaining data.
     */
    public void deletePro(){

        proCarDb.deleteProCar();
        shopIds = proCarDb.getProCarForShopId();

        // When the cart becomes empty, right is cleared and the empty layout is shown. Otherwise
        // the list, total and select-all state are refreshed and edit mode stays on.
        if(shopIds.size() == 0){
            right.setText("");
            emptyLinear.setVisibility(View.VISIBLE);
            carLinear.setVisibility(View.GONE);
        }else {
            carLinear.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.GONE);
            adapter.setNewData(shopIds);
            totalPrice.setText(String.format("￥%.2f",proCarDb.totalPrice()));
            selectAll.setSelected(proCarDb.selectAll());
        }
    }
}

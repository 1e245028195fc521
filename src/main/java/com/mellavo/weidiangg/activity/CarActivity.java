/*
 * Shows the shopping cart stored in Realm through ProCarDb, listed by shop id, and lets the user
 * pay for or delete selected items. onCreate opens the Realm and builds the adapter, and onResume
 * reloads the shop ids and resets the screen to pay mode. onViewClicked handles every button, and
 * the text of the right and pay_delete labels holds the edit-mode state. Deletion goes through
 * deletePro, from the delete button or when PayProductActivity returns result 1 for request 105.
 * onDestroy closes the Realm.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ProCarAdapter;
import com.mellavo.weidiangg.db.ProCarDb;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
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
     * Ids of shops that have cart items, as last read from ProCarDb. It starts as an empty list so
     * the size checks never meet null, and a size of zero makes back return result 1.
     */
    private List<Long> shopIds = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_car);
        ButterKnife.bind(this);

        title.setText("购物车");

        // This one Realm instance backs ProCarDb and, through it, the adapter, and it must stay
        // open until onDestroy closes it.
        realm = Realm.getDefaultInstance();
        proCarDb = new ProCarDb(realm); //实例化数据库类
        // The adapter starts empty and onResume fills it with shop ids; it is given the same
        // proCarDb this activity reads totals from.
        adapter = new ProCarAdapter(new ArrayList<>(), proCarDb);
        carList.setLayoutManager(new LinearLayoutManager(this));
        carList.addItemDecoration(new MyDecoration(this, 0, 40, getResources().getColor(R.color.background)));
        carList.setAdapter(adapter);

        // Runs when the adapter reports a change. It re-reads whether every item is selected and
        // reformats the total to two decimals, so 12.5 becomes ￥12.50.
        adapter.setCallBack(new ProCarAdapter.CallBack() {
            @Override
            public void updatePrice() {
                selectAll.setSelected(proCarDb.selectAll());
                totalPrice.setText(String.format("￥%.2f", proCarDb.totalPrice()));
            }
        });

        carList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.shop_relative:
                        Intent intentSD = new Intent(CarActivity.this, ShopDetailsActivity.class);
                        // The row item is a shop id (a Long), passed as Serializable under shopId,
                        // with isCarFinish set to true for ShopDetailsActivity to read.
                        intentSD.putExtra("shopId", (Serializable) CarActivity.this.adapter.getItem(position));
                        intentSD.putExtra("isCarFinish", true);
                        startActivity(intentSD);
                        break;
                }
            }

            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CarActivity");
        MobclickAgent.onResume(this);
        // Reloaded on every resume, so the list matches the stored cart after returning from any
        // other screen.
        shopIds = proCarDb.getProCarForShopId();
        if (shopIds.size() == 0) {
            emptyLinear.setVisibility(View.VISIBLE);
            carLinear.setVisibility(View.GONE);
            // An empty label matches neither branch in onViewClicked's right case, so tapping it
            // does nothing while the cart is empty.
            right.setText("");
        } else {
            carLinear.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.GONE);
            right.setText("编辑");
            right.setTextColor(getResources().getColor(R.color.black));
            adapter.setNewData(shopIds);
            totalPrice.setText(String.format("￥%.2f", proCarDb.totalPrice()));
            selectAll.setSelected(proCarDb.selectAll());
            // Each resume returns to pay mode: select-all is hidden, the bottom button reads 去支付
            // (go pay), and the adapter gets setChanger(false).
            selectAll.setVisibility(View.GONE);
            payDelete.setText("去支付");
            adapter.setChanger(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Realm must be closed once per getDefaultInstance; resetting the field to null after
        // closing stops a second close.
        proCarDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }


    //监听返回键  如果购物车是空的 请重新选择商品下单
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        boolean flag = false;
        // Back is routed through the same path as the back arrow so the empty-cart result 1 is
        // set, and returning true marks the key as handled; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            flag = true;
            onViewClicked(back);
        }
        return flag;
    }

    @OnClick({R.id.pay_delete, R.id.right, R.id.select_all, R.id.back, R.id.goto_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Result 1 is set here only when the cart is empty, while goto_buy always sets it.
                if (shopIds.size() == 0) setResult(1);
                finish();
                break;
            case R.id.right:
                // The label text is the mode flag. 编辑 (edit) switches to delete mode, showing
                // select-all and turning the bottom button into 删除 (delete), and 完成 (done)
                // reverses this. Both strings must match the ones set in onResume exactly.
                if (TextUtils.equals(right.getText().toString(), "编辑")) {//由编辑–>完成
                    right.setText("完成");
                    right.setTextColor(getResources().getColor(R.color.red_ff4));
                    selectAll.setVisibility(View.VISIBLE);
                    payDelete.setText("删除");
                    adapter.setChanger(true);
                } else if (TextUtils.equals(right.getText().toString(), "完成")) {
                    right.setText("编辑");
                    right.setTextColor(getResources().getColor(R.color.black));
                    selectAll.setVisibility(View.GONE);
                    payDelete.setText("去支付");
                    adapter.setChanger(false);
                }
                break;
            case R.id.select_all:
                if (selectAll.isSelected()) {
                    selectAll.setSelected(false);
                    // Changes the stored selection of every item, then recomputes the total and
                    // redraws all rows, since each row's selection changed.
                    proCarDb.updateAllProCar(false);
                } else {
                    selectAll.setSelected(true);
                    proCarDb.updateAllProCar(true);
                }
                totalPrice.setText(String.format("￥%.2f", proCarDb.totalPrice()));
                adapter.notifyDataSetChanged();
                break;
            case R.id.pay_delete:
                if (TextUtils.equals(payDelete.getText().toString(), "去支付")) {
                    // Counts shops with selected items. At 0 it shows a select-first toast, above
                    // 1 it refuses a mixed-shop checkout, and at exactly 1 it opens payment with
                    // request code 105.
                    if (proCarDb.getSelectForShopId() == 0) {
                        SCToastUtil.showToast(context, "请选择商品再结算");
                    } else if (proCarDb.getSelectForShopId() > 1) {
                        SCToastUtil.showToast(context, "暂时不支持多个店铺统一结算");
                    } else {
                        startActivityForResult(new Intent(this, PayProductActivity.class), 105);
                    }
                } else {
                    deletePro();
                }
                break;
            case R.id.goto_buy:
                setResult(1);
                finish();
                break;
        }
    }


    //删除商品
    private void deletePro() {
        // deleteProCar runs before the reload so that shopIds and the total reflect what remains;
        // if nothing remains, the empty view replaces the list.
        proCarDb.deleteProCar();
        shopIds = proCarDb.getProCarForShopId();
        if (shopIds.size() == 0) {
            right.setText("");
            emptyLinear.setVisibility(View.VISIBLE);
            carLinear.setVisibility(View.GONE);
        } else {
            carLinear.setVisibility(View.VISIBLE);
            emptyLinear.setVisibility(View.GONE);
            adapter.setNewData(shopIds);
            totalPrice.setText(String.format("￥%.2f", proCarDb.totalPrice()));
            selectAll.setSelected(proCarDb.selectAll());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1 from the payment screen started with code 105 clears items through
        // deletePro; any other result leaves the cart as it is.
        if (requestCode == 105 && resultCode == 1) {
            deletePro();
        }
    }
}

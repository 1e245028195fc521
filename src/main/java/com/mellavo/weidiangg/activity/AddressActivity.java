/*
 * Lists the user's shipping addresses and lets them set a default, edit, delete or add one; with
 * extra "isPay" it also works as a picker. onCreate builds the list and fetches it through
 * MyAddressApi. Every change (set default, delete, or a save in EditAddressActivity reported back
 * through onActivityResult) ends in that same fetch, so the list is redrawn from the server after
 * each change. The delete path passes its target through the address field: the confirm callback
 * sets it, then DeleteAddressApi reads it.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.AddressAdapter;
import com.mellavo.weidiangg.entry.Address;
import com.mellavo.weidiangg.entry.api.DeleteAddressApi;
import com.mellavo.weidiangg.entry.api.MyAddressApi;
import com.mellavo.weidiangg.entry.api.SetDefaultAddressApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.TextPW;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理：列出、设为默认、编辑、删除、新增。以 "isPay" 启动时（结算页选地址），点一行即把该
 * Address 作为 "address" 以结果 1 返回。
 */
public class AddressActivity extends BaseActivity {

    private TextView emptyText;

    private AddressAdapter adapter;
    /**
     * 从结算页进入时为 true，点击地址即返回该地址
     */
    private boolean isPay;
    /**
     * 最近一次操作（删除）的地址
     */
    private Address address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_address);

        // A missing extra means false: the screen then only manages addresses, and a tap on a row
        // does nothing.
        isPay = getIntent().getBooleanExtra("isPay", false);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(isPay ? "选择收货地址" : "收货地址");
        emptyText = (TextView) findViewById(R.id.empty_text);

        // Starts empty so the list can be shown before the fetch answers; setNewData later
        // replaces the whole data.
        adapter = new AddressAdapter(new ArrayList<Address>());
        RecyclerView addressList = (RecyclerView) findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.addItemDecoration(new MyDecoration(this, 0, 20, getResources().getColor(R.color.background)));
        addressList.setAdapter(adapter);
        addressList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Outside pay mode a row tap is ignored; only the row's set_default, edit and
                // delete buttons act, through onItemChildClick.
                if (isPay) {
                    Intent data = new Intent();
                    data.putExtra("address", adapter.getItem(position));
                    // The caller must check for result code 1, which is not RESULT_OK.
                    setResult(1, data);
                    finish();
                }
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Final so the delete popup's callback can still reach this row after the click
                // has returned.
                final Address item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.set_default:
                        SetDefaultAddressApi(item);
                        break;
                    case R.id.edit:
                        // EditAddressActivity 编辑传入的地址，保存成功返回 1
                        Intent intentE = new Intent(AddressActivity.this, EditAddressActivity.class);
                        intentE.putExtra("address", item);
                        startActivityForResult(intentE, 1);
                        break;
                    case R.id.delete:
                        new TextPW(AddressActivity.this, view, "删除地址", "确定要删除该收货地址吗？", new TextPW.CallBack() {
                            @Override
                            public void sure() {
                                // Stored here because DeleteAddressApi takes no argument and reads
                                // this field, so it must be set before the call.
                                address = item;
                                DeleteAddressApi();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        break;
                }
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.add_address:
                        // 不带 address 即新增
                        startActivityForResult(new Intent(AddressActivity.this, EditAddressActivity.class), 1);
                        break;
                }
            }
        };
        findViewById(R.id.back).setOnClickListener(listener);
        findViewById(R.id.add_address).setOnClickListener(listener);

        // First fetch; later ones come only from the success callbacks and onActivityResult.
        MyAddressApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddressActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddressActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 获取收货地址列表
     */
    private void MyAddressApi() {
        MyAddressApi api = new MyAddressApi(new HttpOnNextListener<List<Address>>() {
            @Override
            public void onNext(List<Address> o) {
                // Order matters: updateEmpty reads the adapter's size, so it must run after the
                // new list is in.
                adapter.setNewData(o);
                updateEmpty();
            }
        }, this);
        // userId and sessionId are the statics that BaseActivity reads from the preferences on
        // each onCreate.
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 设为默认地址，成功后重新获取列表（其余地址不再是默认）
     */
    private void SetDefaultAddressApi(Address item) {
        SetDefaultAddressApi api = new SetDefaultAddressApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "设置成功");
                MyAddressApi();
            }
        }, this);
        // Only the address id and the session go to the server; the reply body is ignored and the
        // list is fetched again instead.
        api.setAddressId(item.getId());
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 删除地址，成功后重新获取列表（服务端可能另设了默认地址）
     */
    private void DeleteAddressApi() {
        DeleteAddressApi api = new DeleteAddressApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "删除成功");
                MyAddressApi();
            }
        }, this);
        api.setAddressId(address.getId());
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateEmpty() {
        // If the reload after deleting the last address comes back with no rows, the size is 0 and
        // the empty text shows; any row hides it.
        emptyText.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新增或编辑保存成功
        if (requestCode == 1 && resultCode == 1) {
            MyAddressApi();
        }
    }
}

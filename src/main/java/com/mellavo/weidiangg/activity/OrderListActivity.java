/*
 * Shows the user's orders filtered by status tab, with per-status counts, paging and actions on
 * each order. onCreate reads the starting status from the intent, picks the matching tab and
 * passes it to onViewClicked, which clears the list, resets paging and requests page one; the
 * adapter's load-more callback fetches later pages. Tapping an order or one of its buttons stores
 * it in userOrder, which every later request and callback reads, so they act on whichever order
 * was tapped last. Cancel, confirm receipt, balance payment and the pay-success broadcast all end
 * in updateList, which refreshes the counts and either drops that order locally or reloads the all
 * tab. The balance is cached in userMoney and in the local database.
 */
package com.mellavo.weidiangg.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.OrderAdapter;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.OrderCount;
import com.mellavo.weidiangg.entry.OrderDelivery;
import com.mellavo.weidiangg.entry.PayResult;
import com.mellavo.weidiangg.entry.ProCar;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.entry.api.AlertShopSendApi;
import com.mellavo.weidiangg.entry.api.AlipayUserOrderPayApi;
import com.mellavo.weidiangg.entry.api.GetDeliveryTypeApi;
import com.mellavo.weidiangg.entry.api.OrderCancelApi;
import com.mellavo.weidiangg.entry.api.OrderCountApi;
import com.mellavo.weidiangg.entry.api.ReceiveOrderApi;
import com.mellavo.weidiangg.entry.api.UserOrderApi;
import com.mellavo.weidiangg.entry.api.UserPayOrderApi;
import com.mellavo.weidiangg.entry.api.WxUserOrderPayApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.PayPW;
import com.mellavo.weidiangg.windows.TextPW;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind, which assigns these fields directly,
     * so they stay package-visible.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.all_num)
    TextView allNum;
    @Bind(R.id.pay_num)
    TextView payNum;
    @Bind(R.id.send_num)
    TextView sendNum;
    @Bind(R.id.receive_num)
    TextView receiveNum;
    @Bind(R.id.complete_num)
    TextView completeNum;
    @Bind(R.id.all_linear)
    LinearLayout allLinear;
    @Bind(R.id.wait_pay_linear)
    LinearLayout waitPayLinear;
    @Bind(R.id.wait_send_linear)
    LinearLayout waitSendLinear;
    @Bind(R.id.wait_receive_linear)
    LinearLayout waitReceiveLinear;
    @Bind(R.id.complete_linear)
    LinearLayout completeLinear;
    @Bind(R.id.order_list)
    RecyclerView orderList;

    private OrderAdapter adapter;
    private PaySuccessReceiver receiver;

    private int orderStatus = 0;//-1全部 0未付款 1未发货 2未收货 3完成订单

    /**
     * One-based page index sent with each list request; reset to 1 on every tab switch and raised
     * by one in the load-more callback.
     */
    private int pageNo = 1;
    /**
     * Becomes false once a page shorter than 10 rows has closed load-more; the next tab switch
     * checks it to reopen load-more.
     */
    private boolean canUpdate = true;
    /**
     * Tab layout now marked selected; onViewClicked unselects it before selecting the new one, so
     * it has to be set before the first call.
     */
    private View selectView;

    /**
     * Order last tapped in the list; the action requests and their success callbacks read this
     * field instead of taking a parameter.
     */
    private UserOrder userOrder;

    /**
     * Balance read from the local database, lowered locally after a balance payment and reread
     * when the details screen returns result 2.
     */
    private double userMoney = 0;
    private UserDb userDb;
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_list);
        ButterKnife.bind(this);
        title.setText("我的订单");

        // Default 0 opens the unpaid tab. Only -1 to 3 set selectView in the switch below, and
        // onViewClicked needs it set, so callers pass one of those values.
        orderStatus = getIntent().getIntExtra("orderStatus", 0);

        // The Realm instance is held for the activity's lifetime and closed in onDestroy.
        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);
        userMoney = userDb.getUserInfo(userId).getMoney();

        switch (orderStatus) {
            case -1:
                selectView = allLinear;
                break;
            case 0:
                selectView = waitPayLinear;
                break;
            case 1:
                selectView = waitSendLinear;
                break;
            case 2:
                selectView = waitReceiveLinear;
                break;
            case 3:
                selectView = completeLinear;
                break;
        }

        receiver = new PaySuccessReceiver();
        // Any broadcast with the "paySuccess" action runs updateList for the current userOrder.
        registerReceiver(receiver, new IntentFilter("paySuccess"));

        adapter = new OrderAdapter(new ArrayList<UserOrder>());

        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.addItemDecoration(new MyDecoration(this, 0, 40, getResources().getColor(R.color.background)));
        // Page size 10 here matches the short-page check in UserOrderApi that closes load-more.
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request because UserOrderApi reads pageNo when it builds the
                // request.
                pageNo++;
                UserOrderApi();
            }
        });
        orderList.setAdapter(adapter);
        orderList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Kept in the field so that onActivityResult, when the details screen returns
                // under request code 101, can update this same order.
                userOrder = (UserOrder) adapter.getItem(position);

                Intent intentOrderDetails = new Intent(OrderListActivity.this, OrderDetailsActivity.class);
                intentOrderDetails.putExtra("number", userOrder.getNumber());
                startActivityForResult(intentOrderDetails, 101);
            }

            @Override
            public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
                // The two buttons change meaning with the order's status: for status 0 back_btn
                // cancels and red_btn pays, for status 2 they open package tracking and confirm
                // receipt; status 1 only has the send reminder and status 3 only tracking.
                userOrder = (UserOrder) adapter.getItem(position);
                switch (view.getId()) {

                    case R.id.shop_relative:

                        Intent intentSD = new Intent(OrderListActivity.this, ShopDetailsActivity.class);
                        intentSD.putExtra("shopId", userOrder.getShop().getId());
                        startActivity(intentSD);

                        break;

                    case R.id.back_btn:

                        if (userOrder.getOrderStatus() == 0) {
                            //取消订单

                            new TextPW(OrderListActivity.this, view, "取消订单", "您是否要取消该订单？",
                                    new TextPW.CallBack() {
                                        @Override
                                        public void sure() {
                                            OrderCancelApi();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });

                        } else if (userOrder.getOrderStatus() == 2) {
                            //查看包裹
                            GetDeliveryTypeApi();
                        } else if (userOrder.getOrderStatus() == 3) {

                            GetDeliveryTypeApi();

                        }

                        break;

                    case R.id.red_btn:

                        if (userOrder.getOrderStatus() == 0) {

                            //立即支付
                            new PayPW(OrderListActivity.this, view, userMoney, new PayPW.CallBack() {
                                @Override
                                public void userPay() {
                                    // Amount due is goods plus postage minus card money; for
                                    // example 50 + 8 - 5 = 53, so a balance of 40 shows the toast
                                    // and 60 sends the balance payment.
                                    if (userMoney < userOrder.getMoney() + userOrder.getPostPay() - userOrder.getCardMoney()) {
                                        SCToastUtil.showToast(context, "您的余额不足，请使用支付宝或微信支付");
                                    } else {
                                        UserPayOrderApi();
                                    }
                                }

                                @Override
                                public void weiXinPay() {

                                    WxUserOrderPayApi();
                                }

                                @Override
                                public void aLiPay() {
                                    AlipayUserOrderPayApi();
                                }
                            });

                        } else if (userOrder.getOrderStatus() == 1) {
                            //提醒发货
                            AlertShopSendApi();

                        } else if (userOrder.getOrderStatus() == 2) {

                            //确认收货
                            new TextPW(OrderListActivity.this, view, "确认收货", "确认前请仔细检查收到的商品！",
                                    new TextPW.CallBack() {
                                        @Override
                                        public void sure() {

                                            ReceiveOrderApi();
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });

                        }

                        break;
                }
            }
        });

        // Loads the starting tab's first page; since selectView and the passed view are the same,
        // unselecting and reselecting leaves it selected.
        onViewClicked(selectView);

        // Counts load once here and are refreshed again after each action through updateList or
        // onActivityResult.
        OrderCountApi();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired: start and resume here, end and pause in onPause.
        MobclickAgent.onPageStart("OrderListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        // The receiver is unregistered only if it was registered and then nulled, so this block
        // runs at most once.
        realm.close();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Refreshes using whatever order userOrder holds when the broadcast arrives.
     */
    private class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateList();
        }
    }

    /**
     * 余额支付
     */
    private void UserPayOrderApi() {
        UserPayOrderApi userPayOrderApi = new UserPayOrderApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "支付成功");
                // The userMoney field and the local db both get the new balance.
                userMoney = userMoney - (userOrder.getMoney() + userOrder.getPostPay() - userOrder.getCardMoney());
                userDb.updateMoney(userId, userMoney);
                updateList();
            }
        }, this);
        userPayOrderApi.setUserId(userId);
        userPayOrderApi.setSessionId(sessionId);
        userPayOrderApi.setOrderId(userOrder.getId());
        HttpManager.getInstance().doHttpDeal(userPayOrderApi);
    }

    /**
     * Builds a payment request from the prepay fields the server returned and hands it to the
     * payment app through an API object created with the returned app id; no result comes back
     * through this method.
     */
    private void sendPayReq(WXPay wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.getAppid();
        req.partnerId = wxPay.getPartnerid();
        req.prepayId = wxPay.getPrepayid();
        req.nonceStr = wxPay.getNoncestr();
        req.timeStamp = wxPay.getTimestamp();
        req.packageValue = "Sign=WXpay";
        req.sign = wxPay.getSign();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, wxPay.getAppid());
        msgApi.sendReq(req);
    }

    /**
     * 微信支付
     */
    private void WxUserOrderPayApi() {

        WxUserOrderPayApi wxUserOrderPayApi = new WxUserOrderPayApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay wxPay) {

                sendPayReq(wxPay);

            }
        }, this);
        wxUserOrderPayApi.setUserId(userId);
        wxUserOrderPayApi.setAppPhone(3);
        wxUserOrderPayApi.setOrderId(userOrder.getId());
        HttpManager.getInstance().doHttpDeal(wxUserOrderPayApi);
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread with the activity, so the toasts and finish that follow a payment
     * result run on the main thread even though the result comes from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; only its status code is checked
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SCToastUtil.showToast(context, "支付成功");
                        setResult(2);
                        finish();
                    } else {
                        // “8000”代表支付结果确认中，其余为支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            SCToastUtil.showToast(context, "支付结果确认中");
                        } else {
                            SCToastUtil.showToast(context, "支付失败");
                        }
                    }
                    break;
                }
            }
        }


    };


    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread and its result
     * string is posted to mHandler as an SDK_PAY_FLAG message.
     */
    public void onReturnAliPay(final AlipayInfo alipayInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OrderListActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(alipayInfo.getPayInfo());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 阿里支付
     */
    private void AlipayUserOrderPayApi() {
        // The server first returns the pay info string, which onReturnAliPay hands to the payment
        // SDK.
        AlipayUserOrderPayApi alipayUserOrderPayApi = new AlipayUserOrderPayApi(new HttpOnNextListener<AlipayInfo>() {
            @Override
            public void onNext(AlipayInfo alipayInfo) {

                onReturnAliPay(alipayInfo);

            }
        }, this);
        alipayUserOrderPayApi.setUserId(userId);
        alipayUserOrderPayApi.setSessionId(sessionId);
        alipayUserOrderPayApi.setAppPhone(3);
        alipayUserOrderPayApi.setOrderId(userOrder.getId());
        // Sent through HttpGGManager like the delivery, cancel, receive, count and list requests;
        // the balance, WeChat and reminder requests use HttpManager.
        HttpGGManager.getInstance().doHttpDeal(alipayUserOrderPayApi);

    }

    /**
     * On a status tab the order is removed from the loaded rows by id instead of refetching, and
     * the scan stops at the first match; notifyDataSetChanged runs even when nothing matched. On
     * the all tab the order stays but its status changed, so the list is reloaded from page one.
     */
    private void updateList() {
        if (orderStatus != -1) {
            OrderCountApi();
            Iterator<UserOrder> iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                UserOrder item = iterator.next();
                if (item.getId() == userOrder.getId()) {
                    iterator.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            OrderCountApi();
            onViewClicked(allLinear);
        }
    }

    /**
     * 查看包裹
     */
    private void GetDeliveryTypeApi() {

        // The returned carrier code and the order's logistics number form the query of a tracking
        // web page opened in WebActivity.
        GetDeliveryTypeApi deliveryTypeApi = new GetDeliveryTypeApi(new HttpOnNextListener<OrderDelivery>() {
            @Override
            public void onNext(OrderDelivery orderDelivery) {

                Intent intentDN = new Intent(context, WebActivity.class);
                intentDN.putExtra("webUrl", "http://m.kuaidi100.com/index_all.html?type=" + orderDelivery.getCode() + "&postid=" + userOrder.getLogisticsNo());
                startActivity(intentDN);

            }
        }, this);
        deliveryTypeApi.setUserId(userId);
        deliveryTypeApi.setSessionId(sessionId);
        deliveryTypeApi.setOrderNumber(userOrder.getNumber());
        HttpGGManager.getInstance().doHttpDeal(deliveryTypeApi);
    }

    /**
     * 取消订单
     */
    private void OrderCancelApi() {

        OrderCancelApi orderCancelApi = new OrderCancelApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {

                updateList();
            }
        }, this);
        orderCancelApi.setUserId(userId);
        orderCancelApi.setSessionId(sessionId);
        orderCancelApi.setOrderId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(orderCancelApi);
    }

    /**
     * 提醒发货
     */
    private void AlertShopSendApi() {

        AlertShopSendApi alertShopSendApi = new AlertShopSendApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "短信发送成功");
            }
        }, this);
        alertShopSendApi.setOrderId(userOrder.getId());
        HttpManager.getInstance().doHttpDeal(alertShopSendApi);
    }

    /**
     * 确认收货
     */
    private void ReceiveOrderApi() {

        ReceiveOrderApi receiveOrderApi = new ReceiveOrderApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                updateList();
            }
        }, this);
        receiveOrderApi.setUserId(userId);
        receiveOrderApi.setSessionId(sessionId);
        receiveOrderApi.setId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(receiveOrderApi);
    }

    /**
     * Tab clicks reset the list state first and the switch then issues the request for the new
     * status; the back button skips the reset and only finishes.
     */
    @OnClick({R.id.all_linear, R.id.wait_pay_linear, R.id.wait_send_linear, R.id.wait_receive_linear, R.id.complete_linear, R.id.back})
    public void onViewClicked(View view) {
        if (view.getId() != R.id.back) {
            selectView.setSelected(false);
            view.setSelected(true);
            selectView = view;
            // Clearing before the request keeps old rows from mixing with the new tab's pages.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            // Load-more is reopened only if a short page closed it earlier.
            if (!canUpdate) {
                adapter.openLoadMore(10);
            }
            canUpdate = true;

        }
        switch (view.getId()) {
            case R.id.all_linear:
                orderStatus = -1;
                UserOrderApi();
                break;
            case R.id.wait_pay_linear:
                orderStatus = 0;
                UserOrderApi();
                break;
            case R.id.wait_send_linear:
                orderStatus = 1;
                UserOrderApi();
                break;
            case R.id.wait_receive_linear:
                orderStatus = 2;
                UserOrderApi();
                break;
            case R.id.complete_linear:
                orderStatus = 3;
                UserOrderApi();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 获取各种订单数量
     */
    private void OrderCountApi() {
        OrderCountApi orderCountApi = new OrderCountApi(new HttpOnNextListener<OrderCount>() {
            @Override
            public void onNext(OrderCount orderCount) {

                // Concatenating with an empty string passes a String, so setText does not treat
                // the count as a resource id.
                payNum.setText("" + orderCount.getWaitPay());
                sendNum.setText("" + orderCount.getWaitSend());
                receiveNum.setText("" + orderCount.getWaitRecive());
                completeNum.setText("" + orderCount.getFinished());

                // The all count is the sum of the four status counts, computed here, for example 2
                // + 1 + 3 + 4 = 10.
                int num = orderCount.getWaitPay() + orderCount.getWaitSend() + orderCount.getWaitRecive() + orderCount.getFinished();
                allNum.setText("" + num);

            }
        }, this);
        orderCountApi.setUserId(userId);
        orderCountApi.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(orderCountApi);
    }


    /**
     * 获取订单列表
     */
    private void UserOrderApi() {
        UserOrderApi userOrderApi = new UserOrderApi(new HttpOnNextListener<List<UserOrder>>() {
            @Override
            public void onNext(List<UserOrder> userOrders) {

                // A page under 10 rows counts as the last: load-more is closed and canUpdate
                // records that. A full page of exactly 10 leaves load-more open, and the next
                // page, even if empty, closes it.
                if (userOrders.size() < 10) {
                    adapter.loadComplete();
                    canUpdate = false;
                }

                for (UserOrder userOrder : userOrders) {

                    // Each order's content is a JSON array of cart rows; every row becomes a
                    // ProCar appended to the order, and allBuyNum totals their carCount, for
                    // example 2 + 3 = 5. The opt getters give defaults for missing keys, so only a
                    // malformed array or a non-object element throws, and rows parsed before that
                    // point are kept and counted.
                    int buyNum = 0;
                    try {
                        JSONArray jsonArrayPC = new JSONArray(userOrder.getContent());

                        for (int i = 0; i < jsonArrayPC.length(); i++) {
                            JSONObject jsonPC = jsonArrayPC.getJSONObject(i);

                            ProCar proCar = new ProCar();

                            proCar.setId(jsonPC.optLong("id"));
                            proCar.setGoodsId(jsonPC.optLong("goodId"));
                            proCar.setBuyNum(jsonPC.optInt("carCount"));
                            proCar.setFootTypeId(jsonPC.optLong("footTypeId"));
                            proCar.setFootTypeName(jsonPC.optString("footTypeName"));
                            proCar.setSpecVal(jsonPC.optString("specVal"));
                            proCar.setName(jsonPC.optString("name"));
                            proCar.setImage(jsonPC.optString("image"));
                            proCar.setCount(jsonPC.optInt("count"));
                            proCar.setPrice(jsonPC.optDouble("price"));
                            proCar.setValue(jsonPC.optDouble("value"));

                            userOrder.getProCars().add(proCar);

                            buyNum = buyNum + proCar.getBuyNum();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    userOrder.setAllBuyNum(buyNum);
                }

                // Appending keeps earlier pages; only onViewClicked empties the list.
                adapter.addData(userOrders);
            }
        }, this);
        userOrderApi.setUserId(userId);
        userOrderApi.setSessionId(sessionId);
        userOrderApi.setPageNo(pageNo);
        userOrderApi.setOrderStatus(orderStatus);
        // Only the first page shows a titled progress dialog and is cancelable; later pages load
        // without a dialog.
        userOrderApi.setShowProgress(pageNo == 1);
        userOrderApi.setCancel(pageNo == 1);
        userOrderApi.setDialogTitle(pageNo == 1 ? "正在加载订单列表..." : "");
        HttpGGManager.getInstance().doHttpDeal(userOrderApi);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the details screen opened on item tap; its results refresh the
        // counts and the tapped order, and result 2 also rereads the balance from the database
        // before refreshing.
        if (requestCode == 2 && resultCode == 1) {

            OrderCountApi();

        } else if (requestCode == 2 && resultCode == 10) {
            finish();
        } else if (requestCode == 101 && resultCode == 1) {
            OrderCountApi();
            updateList();
        } else if (requestCode == 101 && resultCode == 2) {
            userMoney = userDb.getUserInfo(userId).getMoney();
            OrderCountApi();
            updateList();
        }

    }
}

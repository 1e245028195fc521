/*
 * Shows one order, fetched by its number, and offers the actions its status allows: cancel, pay,
 * remind the shop, confirm receipt, track delivery or open the shop. onCreate reads the order
 * number, opens Realm to cache the user's balance and registers a paySuccess receiver, then
 * requests the order. The response fills userOrder, which updateUI renders and which every action
 * except back relies on. Status values 0 to 3 index the text, reminder and logo maps and choose
 * what each bottom button does. Actions that change the order close the screen with result 1
 * (cancelled or received) or 2 (paid).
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ProCarItemAdapter;
import com.mellavo.weidiangg.application.MineApplication;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.OrderDelivery;
import com.mellavo.weidiangg.entry.PayResult;
import com.mellavo.weidiangg.entry.ProCar;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.entry.api.AlertShopSendApi;
import com.mellavo.weidiangg.entry.api.AlipayUserOrderPayApi;
import com.mellavo.weidiangg.entry.api.GetDeliveryTypeApi;
import com.mellavo.weidiangg.entry.api.OrderCancelApi;
import com.mellavo.weidiangg.entry.api.OrderDetailApi;
import com.mellavo.weidiangg.entry.api.ReceiveOrderApi;
import com.mellavo.weidiangg.entry.api.UserPayOrderApi;
import com.mellavo.weidiangg.entry.api.WxUserOrderPayApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.LinkPW;
import com.mellavo.weidiangg.windows.PayPW;
import com.mellavo.weidiangg.windows.TextPW;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyListView;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * userId, sessionId, context and W are used here but not declared in this class; they come from
 * BaseActivity.
 */
public class OrderDetailsActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so none may be used before that
     * call.
     */
    @Bind(R.id.title)
    TextView title;                //标题
    @Bind(R.id.order_status)
    TextView orderStatus;          //订单状态
    @Bind(R.id.order_remind)
    TextView orderRemind;          //提醒
    @Bind(R.id.status_logo)
    ImageView statusLogo;          //状态标识
    @Bind(R.id.addr_name)
    TextView addrName;             //收件人名字
    @Bind(R.id.addr_phone)
    TextView addrPhone;            //收件人电话
    @Bind(R.id.addr_address)
    TextView addrAddress;          //收货地址
    @Bind(R.id.delivery_linear)
    LinearLayout deliveryLinear;   //物流
    /**
     * Clicking the delivery line opens the tracking page; see GetDeliveryTypeApi.
     */
    @Bind(R.id.delivery_info)
    TextView deliveryInfo;
    @Bind(R.id.shop_image)
    ImageView shopImage;           //商铺logo
    @Bind(R.id.shop_name)
    TextView shopName;             //商铺名字
    @Bind(R.id.post_pay)
    TextView postPay;              //配送方式
    @Bind(R.id.pro_list)
    MyListView proList;            //商品列表
    @Bind(R.id.white_text)
    TextView whiteText;            //余白
    @Bind(R.id.buy_number)
    TextView buyNumber;           //购买数量
    @Bind(R.id.order_mark)
    TextView orderMark;            //备注
    @Bind(R.id.cash_remind)
    TextView cashRemind;           //优惠劵
    @Bind(R.id.post_price)
    TextView postPrice;            //费用
    @Bind(R.id.total_price)
    TextView totalPrice;           //总计
    @Bind(R.id.order_number)
    TextView orderNumber;          //订单编号

    @Bind(R.id.pay_type)
    TextView payType;             //支付方式
    @Bind(R.id.pay_number)
    TextView payNumber;           //交易号
    @Bind(R.id.create_time)
    TextView createTime;          //创建时间
    @Bind(R.id.pay_time)
    TextView payTime;             //付款时间
    @Bind(R.id.send_time)
    TextView sendTime;            //发货时间
    /**
     * Left bottom button. Its label comes from MineApplication.backMap and its action from
     * onViewClicked, both keyed by order status.
     */
    @Bind(R.id.back_btn)
    TextView backBtn;             //返回按钮
    /**
     * Right bottom button. Its label comes from MineApplication.redMap and its action from
     * onViewClicked, both keyed by order status.
     */
    @Bind(R.id.red_btn)
    TextView redBtn;              //确定按钮

    private ProCarItemAdapter adapter;
    /**
     * Order number from the launching intent's "number" extra; it is sent with the detail and
     * delivery requests.
     */
    private String number;  //订单号

    /**
     * Keyed by order status 0 to 3. SparseArray.get returns null for any other status, which
     * leaves the status text empty.
     */
    private SparseArray<String> statusMap = new SparseArray<>();
    private SparseArray<String> statusRemindMap = new SparseArray<>();
    /**
     * Drawable per status. SparseIntArray.get returns 0 for a status that has no entry.
     */
    private SparseIntArray statusLogoMap = new SparseIntArray();
    private UserDb userDb;
    /**
     * Balance read from the local Realm user record in onCreate and not refreshed afterwards. The
     * balance check and the post-payment update both use this snapshot.
     */
    private double userMoney = 0;
    private PaySuccessReceiver receiver;
    /**
     * Null until the detail request answers; until then onViewClicked ignores every click except
     * back.
     */
    private UserOrder userOrder;
    /**
     * Opened in onCreate and closed in onDestroy. UserDb reads and writes through it, so userDb is
     * dropped at the same time.
     */
    private Realm realm;

    /**
     * Filling the maps in the constructor makes them ready before any response arrives. All three
     * maps must keep the same status keys.
     */
    public OrderDetailsActivity() {
        statusMap.put(0, "待付款");
        statusMap.put(1, "待发货");
        statusMap.put(2, "已发货");
        statusMap.put(3, "订单已完成");

        statusRemindMap.put(0, "订单24小时后将自动删除");
        statusRemindMap.put(1, "请耐心等待卖家发货");
        statusRemindMap.put(2, "发货7天后系统将自动完成订单");
        statusRemindMap.put(3, "您的订单已完成，欢迎再次选购");

        statusLogoMap.put(0, R.drawable.status_pay);
        statusLogoMap.put(1, R.drawable.status_send);
        statusLogoMap.put(2, R.drawable.status_receive);
        statusLogoMap.put(3, R.drawable.status_finish);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_details);

        // Must run after setContentView so the binder finds the views, and before title is used.
        ButterKnife.bind(this);

        title.setText("订单详情");

        number = getIntent().getStringExtra("number");

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);
        // userId must identify a stored user record, because getUserInfo's result is dereferenced
        // directly.
        userMoney = userDb.getUserInfo(userId).getMoney();

        receiver = new PaySuccessReceiver();
        // Closes this screen with result 2 when a paySuccess broadcast arrives. This is the path
        // by which a WeChat payment ends the screen.
        registerReceiver(receiver, new IntentFilter("paySuccess"));

        // Started last, so the response can only arrive once the receiver and database are ready.
        OrderDetailApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and resume/pause calls are kept in matching pairs across onResume and
        // onPause for analytics.
        MobclickAgent.onPageStart("OrderDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        userDb = null;
        // Realm and the receiver are released here and nulled, so the null checks skip them if
        // this is reached again.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //订单详情
    private void OrderDetailApi() {
        // The response replaces userOrder and triggers a full redraw; no other code here sets
        // userOrder.
        OrderDetailApi api = new OrderDetailApi(new HttpOnNextListener<UserOrder>() {
            @Override
            public void onNext(UserOrder o) {
                userOrder = o;
                updateUI();
            }
        }, this);

        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOrderNumber(number);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * One handler serves every clickable view. The view id chooses the action, and for the two
     * bottom buttons the order status then chooses again.
     */
    @OnClick({R.id.back, R.id.shop_relative, R.id.link_shop, R.id.back_btn, R.id.red_btn, R.id.delivery_info})
    public void onViewClicked(View view) {
        // Before the detail arrives only back works, since every other branch reads userOrder.
        if (userOrder == null && view.getId() != R.id.back) {
            return;
        }
        switch (view.getId()) {
            case R.id.delivery_info:  //物流信息
                GetDeliveryTypeApi();
                break;
            case R.id.link_shop:  //联系商家
                new LinkPW(this, view, userOrder.getShop());
                break;
            case R.id.back_btn:
                // Status 0 cancels after a confirmation dialog, and status 2 or 3 shows tracking.
                // Status 1 does nothing on this button.
                if (userOrder.getOrderStatus() == 0) {  //取消订单
                    new TextPW(this, view, "取消订单", "您是否要取消该订单？", new TextPW.CallBack() {
                        @Override
                        public void sure() {
                            OrderCancelApi();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else if (userOrder.getOrderStatus() == 2) {
                    GetDeliveryTypeApi();
                } else if (userOrder.getOrderStatus() == 3) {
                    GetDeliveryTypeApi();
                }
                break;
            case R.id.red_btn:
                // Status 0 opens the payment chooser, 1 asks the shop to ship, and 2 confirms
                // receipt after a prompt. Status 3 does nothing.
                if (userOrder.getOrderStatus() == 0) {  //去支付
                    new PayPW(this, view, userMoney, new PayPW.CallBack() {
                        @Override
                        public void userPay() {
                            // Balance payment goes ahead only if the cached balance covers goods
                            // plus postage minus discount. For example, a balance of 50 against
                            // 100 + 10 - 5 = 105 shows the toast and sends nothing.
                            if (userMoney < userOrder.getMoney() + userOrder.getPostPay() - userOrder.getCardMoney()) {
                                SCToastUtil.showToast(context, "您的余额不足，请使用支付宝或微信支付");
                                return;
                            }

                            UserPayOrderApi();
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
                } else if (userOrder.getOrderStatus() == 1) {  //提醒发货
                    AlertShopSendApi();
                } else if (userOrder.getOrderStatus() == 2) {  //确认收货
                    new TextPW(this, view, "确认收货", "确认前请仔细检查收到的商品！", new TextPW.CallBack() {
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
            case R.id.back:
                finish();
                break;
            case R.id.shop_relative:   //店铺详情
                Intent intentSD = new Intent(this, ShopDetailsActivity.class);
                // Passes the shop's id under shopId so the shop page can load that shop.
                intentSD.putExtra("shopId", userOrder.getShop().getId());
                startActivity(intentSD);
                break;
        }
    }

    //更新界面
    public void updateUI() {

        // Counts the units across all items in the order's content JSON.
        int buyNum = 0;

        try {
            // content is a JSON array of item objects. The opt getters give 0 or empty for missing
            // keys. Malformed JSON stops the loop and keeps the items parsed so far, and buyNum
            // counts only those.
            JSONArray array = new JSONArray(userOrder.getContent());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ProCar proCar = new ProCar();
                proCar.setId(object.optLong("id"));
                proCar.setGoodsId(object.optLong("goodId"));
                proCar.setBuyNum(object.optInt("carCount"));
                proCar.setFootTypeId(object.optLong("footTypeId"));
                proCar.setFootTypeName(object.optString("footTypeName"));
                proCar.setSpecVal(object.optString("specVal"));
                proCar.setName(object.optString("name"));
                proCar.setImage(object.optString("image"));
                proCar.setCount(object.optInt("count"));
                proCar.setPrice(object.optDouble("price"));
                proCar.setValue(object.optDouble("value"));
                // Items are appended to the order's own list, which the adapter below displays.
                userOrder.getProCars().add(proCar);

                buyNum += proCar.getBuyNum(); //商品数量
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userOrder.setAllBuyNum(buyNum);

        orderStatus.setText(statusMap.get(userOrder.getOrderStatus()));
        orderRemind.setText(statusRemindMap.get(userOrder.getOrderStatus()));

        ViewGroup.LayoutParams paraSL = statusLogo.getLayoutParams();
        // Sizes the logo relative to W on a 1080 base. W = 720 gives 720 × 143 / 1080 ≈ 95 high
        // and 720 × 140 / 1080 ≈ 93 wide, truncated by the int cast.
        paraSL.height = (int) (W * 143 / 1080f);
        paraSL.width = (int) (W * 140 / 1080f);
        statusLogo.setLayoutParams(paraSL);
        Glide.with(this)
                .load(statusLogoMap.get(userOrder.getOrderStatus()))
                .centerCrop()
                .into(statusLogo);

        addrName.setText("收货人：" + userOrder.getUserName());
        addrPhone.setText(userOrder.getUserPhone());
        addrAddress.setText(userOrder.getUserAddr());

        try {
            // The delivery row shows only when an express name exists. The catch also hides it
            // when getExpress throws, such as on a null value.
            deliveryLinear.setVisibility(userOrder.getExpress().isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            deliveryLinear.setVisibility(View.GONE);
        }
        deliveryInfo.setText(userOrder.getExpress() + " " + userOrder.getLogisticsNo());

        // The shop logo and the delivery mode are hidden; the arrow drawn on the shop name's right
        // edge marks it as leading to the shop page.
        shopImage.setVisibility(View.GONE);
        shopName.setText(userOrder.getShopName());
        shopName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
        postPay.setVisibility(View.GONE);

        adapter = new ProCarItemAdapter(this);
        adapter.setChanger(false);
        adapter.setCallBack(null);
        adapter.setListData(userOrder.getProCars());
        proList.setAdapter(adapter);

        whiteText.setVisibility(View.GONE);
        // setRed expects text shaped like 共计N件商品, with the count between index 2 and that suffix.
        setRed("共计" + userOrder.getAllBuyNum() + "件商品");
        orderMark.setText(userOrder.getMark().isEmpty() ? "买家没有留言" : "买家留言:" + userOrder.getMark());
        //优惠
        cashRemind.setText(userOrder.getCardMoney() == 0 ? "无优惠" : "-￥" + userOrder.getCardMoney());
        // Amounts print with two decimals. The total is goods plus postage minus discount, e.g.
        // 100 + 10 - 5 gives ￥105.00. The discount above is concatenated as a raw double, so 5
        // shows -￥5.0.
        postPrice.setText(String.format("￥%.2f", userOrder.getPostPay()));
        totalPrice.setText(String.format("￥%.2f", userOrder.getMoney() + userOrder.getPostPay() - userOrder.getCardMoney()));

        orderNumber.setText(userOrder.getNumber());

        //付款时间
        payTime.setTextColor(userOrder.getOrderStatus() == 0 ? getResources().getColor(R.color.black_9) : getResources().getColor(R.color.black_6));
        // Status 0 means unpaid and status below 2 means unshipped. Those rows show placeholder
        // text in the lighter black_9 colour instead of the dates.
        payTime.setText(userOrder.getOrderStatus() == 0 ? "未付款" : userOrder.getDate());
        //发货时间
        sendTime.setTextColor(userOrder.getOrderStatus() < 2 ? getResources().getColor(R.color.black_9) : getResources().getColor(R.color.black_6));
        sendTime.setText(userOrder.getOrderStatus() < 2 ? "未发货" : userOrder.getSenddate());

        //底部按钮
        backBtn.setVisibility(MineApplication.backMap.get(userOrder.getOrderStatus()).isEmpty() ? View.GONE : View.VISIBLE);
        // With the visibility set above, an empty label from MineApplication.backMap or redMap
        // hides its button. The labels there must match the status branches in onViewClicked.
        backBtn.setText(MineApplication.backMap.get(userOrder.getOrderStatus()));
        redBtn.setVisibility(MineApplication.redMap.get(userOrder.getOrderStatus()).isEmpty() ? View.GONE : View.VISIBLE);
        redBtn.setText(MineApplication.redMap.get(userOrder.getOrderStatus()));
    }

    //设置红色字体
    private void setRed(String str) {
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red_ff4));
        // The span starts after the two-character prefix and ends at the suffix. For 共计12件商品,
        // indexOf returns 4, so characters 2 and 3, the count 12, turn red.
        sb.setSpan(span, 2, str.indexOf("件商品"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        buyNumber.setText(sb);
    }

    /*********** 支付 **************/
    private void UserPayOrderApi() {
        // Balance payment on the server. On success the local balance is reduced by the same total
        // checked in userPay (e.g. 150 - 105 leaves 45), and the screen closes with result 2.
        UserPayOrderApi api = new UserPayOrderApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "支付成功");

                userDb.updateMoney(userId, userMoney - (userOrder.getMoney() + userOrder.getPostPay() - userOrder.getCardMoney()));

                setResult(2);
                finish();
            }
        }, this);

        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOrderId(userOrder.getId());
        // This request goes through HttpManager, while the other requests here use HttpGGManager.
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Copies the server-prepared fields, including its sign value, into the WeChat request; only
     * packageValue is fixed here.
     */
    private void sendPayReq(WXPay pay) {
        PayReq req = new PayReq();
        req.appId = pay.getAppid();
        req.partnerId = pay.getPartnerid();
        req.prepayId = pay.getPrepayid();
        req.nonceStr = pay.getNoncestr();
        req.timeStamp = pay.getTimestamp();
        req.packageValue = "Sign=WXpay";
        req.sign = pay.getSign();

        // The API is created with the order's own appid. sendReq hands off to the WeChat app, and
        // this screen closes only if a paySuccess broadcast later arrives.
        IWXAPI api = WXAPIFactory.createWXAPI(this, pay.getAppid());
        api.sendReq(req);
    }

    //微信支付接口
    private void WxUserOrderPayApi() {
        WxUserOrderPayApi api = new WxUserOrderPayApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay o) {
                sendPayReq(o);
            }
        }, this);

        api.setUserId(userId);
        api.setAppPhone(3);
        api.setOrderId(userOrder.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Created with the activity on the main thread, so the payment result posted from the worker
     * thread is handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: { //支付宝支付
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    // 9000 closes the screen with result 2. 8000 only says the result is still
                    // being confirmed and leaves the screen open. Any other status is reported as
                    // a failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SCToastUtil.showToast(context, "支付成功");

                        setResult(2);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        SCToastUtil.showToast(context, "支付结果确认中");
                    } else {
                        SCToastUtil.showToast(context, "支付失败");
                    }
                    break;
                }

            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its raw
     * result string to mHandler as message 1.
     */
    public void onReturnAliPay(final AlipayInfo o) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailsActivity.this);
                String result = alipay.pay(o.getPayInfo());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付接口
    private void AlipayUserOrderPayApi() {
        // The server's AlipayInfo carries the pay string that onReturnAliPay passes to PayTask.
        AlipayUserOrderPayApi api = new AlipayUserOrderPayApi(new HttpOnNextListener<AlipayInfo>() {
            @Override
            public void onNext(AlipayInfo o) {
                onReturnAliPay(o);
            }
        }, this);

        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setAppPhone(3);
        api.setOrderId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /***************** 物流信息 *************/
    private void GetDeliveryTypeApi() {
        // Asks the server for this order's carrier code, then opens WebActivity on a tracking page
        // built from that code and the order's logistics number.
        GetDeliveryTypeApi api = new GetDeliveryTypeApi(new HttpOnNextListener<OrderDelivery>() {
            @Override
            public void onNext(OrderDelivery o) {
                Intent intentDN = new Intent(context, WebActivity.class);
                intentDN.putExtra("webUrl", "http://m.kuaidi100.com/index_all.html?type=" + o.getCode() + "&postid=" + userOrder.getLogisticsNo());
                startActivity(intentDN);
            }
        }, this);

        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOrderNumber(number);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /*************** 取消订单 **************/
    private void OrderCancelApi() {
        // Cancels on the server, then returns result 1 so the caller knows the order changed.
        OrderCancelApi api = new OrderCancelApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                setResult(1);
                finish();
            }
        }, this);

        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOrderId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    //提醒发货
    private void AlertShopSendApi() {
        // Sends only the order id. Success shows that an SMS was sent and keeps the screen open.
        AlertShopSendApi api = new AlertShopSendApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "短信发送成功");
            }
        }, this);

        api.setOrderId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    //确认收货
    private void ReceiveOrderApi() {
        // Confirms receipt on the server and closes with result 1, as cancellation does.
        ReceiveOrderApi api = new ReceiveOrderApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                setResult(1);
                finish();
            }
        }, this);

        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * Registered in onCreate for the paySuccess action and unregistered in onDestroy. Any such
     * broadcast ends the screen with result 2; the intent's contents are not read.
     */
    private class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            OrderDetailsActivity.this.setResult(2);
            finish();
        }
    }
}

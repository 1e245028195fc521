/*
 * Runs checkout for the cart items selected for purchase. It reads the selected items and their
 * total from the local Realm store, picks a delivery fee and loads the default address, balance,
 * coupons and shop details from the server. The user then picks a payment method, delivery option
 * and coupon, each of which feeds setPrice. Submitting first creates the order, clears the cart
 * and used coupon locally, and then pays through WeChat, Alipay or the stored balance. The
 * activity finishes with result 1 when Alipay or balance payment succeeds or a "paySuccess"
 * broadcast arrives.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ProCarItemAdapter;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.db.TakeCashDb;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.Address;
import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.DeliveryType;
import com.mellavo.weidiangg.entry.PayResult;
import com.mellavo.weidiangg.entry.ProCar;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.entry.UserCashDoll;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.entry.api.AlipayUserOrderPayApi;
import com.mellavo.weidiangg.entry.api.GetShopApi;
import com.mellavo.weidiangg.entry.api.MyAddressApi;
import com.mellavo.weidiangg.entry.api.PutUserOrderApi;
import com.mellavo.weidiangg.entry.api.ShopDeliveryListApi;
import com.mellavo.weidiangg.entry.api.UserCashDollApi;
import com.mellavo.weidiangg.entry.api.UserPayOrderApi;
import com.mellavo.weidiangg.entry.api.WxUserOrderPayApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.CashPW;
import com.mellavo.weidiangg.windows.DeliveryPW;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去结算界面
 */
public class PayProductActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.addr_name)
    TextView addrName;
    @Bind(R.id.addr_phone)
    TextView addrPhone;
    @Bind(R.id.addr_address)
    TextView addrAddress;
    @Bind(R.id.wx_pay_relative)
    RelativeLayout wxPayRelative;
    @Bind(R.id.my_purse)
    TextView myPurse;
    @Bind(R.id.shop_image)
    ImageView shopImage;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.post_pay)
    TextView postPay;
    @Bind(R.id.pro_list)
    MyListView proList;
    @Bind(R.id.white_text)
    TextView whiteText;
    @Bind(R.id.delivery_name)
    TextView deliveryName;
    @Bind(R.id.cash_name)
    TextView cashName;
    @Bind(R.id.order_mark)
    EditText orderMark;
    @Bind(R.id.total_price)
    TextView totalPrice;
    @Bind(R.id.handle_price)
    TextView handlePrice;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.no_linear)
    LinearLayout noLinear;
    @Bind(R.id.has_linear)
    LinearLayout hasLinear;
    @Bind(R.id.back_relative)
    RelativeLayout backRelative;
    @Bind(R.id.back_money)
    TextView backMoney;
    @Bind(R.id.addr_tag)
    ImageView addrTag;
    @Bind(R.id.delivery_relative)
    RelativeLayout deliveryRelative;

    /**
     * Always holds one of the three payment rows; onCreate sets it to the WeChat row before its
     * first use, and submit chooses the payment call by its id.
     */
    private View selectView; // 选中的支付方式

    private ProCarItemAdapter adapter;

    private List<ProCar> proCars = new ArrayList<>();
    private ProCarDb proCarDb;
    private UserDb userDb;
    private TakeCashDb takeCashDb;
    private Realm realm;
    private Address address;
    private UserInfo userInfo;
    private Long shopId; // 店铺id
    private ShopInfo shopInfo; // 店铺信息
    private Long deliveryTypeId = 0L; // 配送方式id，默认为包邮
    private List<DeliveryType> deliveryTypes = new ArrayList<>(); // 配送方式列表
    private List<UserCashDoll> userCashDolls = new ArrayList<>(); // 优惠券列表
    private UserCashDoll userCashDoll; // 当前选中的优惠券

    /**
     * The amount charged everywhere is totalPayPrice + pay - cashValue, for example 100 + 8 - 10 =
     * 98.
     */
    private double pay = 0; // 配送费
    private double totalPayPrice = 0; // 购物车中商品总费用
    private double cashValue = 0; // 优惠券价值
    private PaySuccessReceiver receiver;
    private UserOrder userOrder;
    /**
     * Set to 1 by MyAddressApi and 2 by UserCashDollApi; onActivityResult uses it to repeat
     * whichever of the two ran last.
     */
    private int callType = 0; // 最近一次请求的接口，用于重新请求
    /**
     * Filled with a JSON array string just before PutUserOrderApi sends it as the order's item
     * list.
     */
    private String content = ""; // 订单中商品列表

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_product);
        // Binding must follow setContentView, since the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        title.setText("订单结算");

        // Giving the address placeholder focus on open keeps the order note EditText from taking
        // the initial focus.
        noLinear.setFocusable(true);
        noLinear.setFocusableInTouchMode(true);
        noLinear.requestFocus();

        // The three DB helpers share this one Realm instance, which onDestroy closes after
        // dropping the helpers.
        realm = Realm.getDefaultInstance();
        proCarDb = new ProCarDb(realm);
        userDb = new UserDb(realm);
        takeCashDb = new TakeCashDb(realm);

        receiver = new PaySuccessReceiver();
        // Registered for the "paySuccess" action; its onReceive finishes the activity the same way
        // a successful Alipay or balance payment does.
        registerReceiver(receiver, new IntentFilter("paySuccess"));

        // 初始化UI
        ViewGroup.LayoutParams para = shopImage.getLayoutParams();
        para.height = (int) (50f * W / 1080f);
        para.width = (int) (50f * W / 1080f);
        shopImage.setLayoutParams(para);

        // The screen needs at least one selected cart item: the shop id, image and name are all
        // read from the first entry, and get(0) throws on an empty list.
        proCars = proCarDb.getProCarForSelect();
        shopId = proCars.get(0).getShopId();
        totalPayPrice = proCarDb.totalPrice();

        // The image URL has its "YM0000" segment replaced with "240X240" before Glide loads it
        // into the resized shop image.
        Glide.with(this).load(proCars.get(0).getShopImage().replace("YM0000", "240X240")).centerCrop().into(shopImage);
        shopName.setText(proCars.get(0).getShopName());

        // 初始化列表
        adapter = new ProCarItemAdapter(this);
        adapter.setChanger(false);
        adapter.setCallBack(null);
        adapter.setProCarDb(proCarDb);
        adapter.setListData(proCars);
        proList.setAdapter(adapter);
        whiteText.setVisibility(View.GONE);

        postPay.setText("配送费：包邮");

        // 若有邮费，选择最小的邮费
        for (ProCar proCar : proCars) {
            if (proCar.getPostFree() == 0) {
                if (pay == 0) {
                    pay = proCar.getPostPay();
                    deliveryTypeId = proCar.getDeliveryTypeId();
                } else {
                    if (pay > proCar.getPostPay()) {
                        pay = proCar.getPostPay();
                        deliveryTypeId = proCar.getDeliveryTypeId();
                    }
                }
            }
        }
        // The delivery chooser is shown and the shop's delivery options are fetched only when a
        // fee was found.
        if (pay != 0) {
            postPay.setText("配送费：" + pay + "元");
            deliveryRelative.setVisibility(View.VISIBLE);
            ShopDeliveryListApi();
        }

        setPrice();

        // MyAddressApi's callback goes on to load the balance and the coupons, so those three
        // loads run one after another.
        MyAddressApi();
        // selectView has to point at a real view before onViewClicked runs, because the first
        // switch deselects it; passing the same row simply marks WeChat as the default method.
        selectView = wxPayRelative;
        onViewClicked(selectView);

        // Shop details are needed to build the order; submitting before they arrive asks for them
        // again.
        GetShopApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onPageStart("PayProductActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd("PayProductActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helpers are dropped before the Realm they wrap is closed.
        proCarDb = null;
        userDb = null;
        takeCashDb = null;

        if (realm != null) {
            realm.close();
            realm = null;
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @OnClick({R.id.wx_pay_relative, R.id.ali_pay_relative, R.id.purse_pay_relative, R.id.addr_relative, R.id.back, R.id.submit_order, R.id.delivery_name, R.id.cash_name})
    public void onViewClicked(View view) {
        // The first switch only moves the selected state between the three payment rows; every id
        // then falls into the second switch, where the payment rows match no case.
        switch (view.getId()) {
            case R.id.wx_pay_relative:
            case R.id.ali_pay_relative:
            case R.id.purse_pay_relative:
                selectView.setSelected(false);
                view.setSelected(true);
                selectView = view;
                break;
        }

        switch (view.getId()) {
            case R.id.addr_relative:
                Intent intentA = new Intent(this, AddressActivity.class);
                intentA.putExtra("isPay", true);
                startActivityForResult(intentA, 100);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submit_order:
                // An order is never built without an address, which comes from the default address
                // or from AddressActivity.
                if (address == null) {
                    SCToastUtil.showToast(context, "您还未填写地址");
                    return;
                }

                // Once an order exists, a later tap skips creation and only retries payment, so a
                // failed payment does not create a second order for the same cart.
                if (userOrder == null) {
                    if (shopInfo == null) {
                        SCToastUtil.showToast(context, "店铺信息获取中，请稍后再试");
                        GetShopApi();
                        return;
                    }
                    JSONArray array = new JSONArray();
                    for (ProCar proCar : proCars) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("id", proCar.getId());
                            jo.put("goodId", proCar.getGoodsId());
                            jo.put("carCount", proCar.getBuyNum());
                            jo.put("footTypeId", proCar.getFootTypeId());
                            jo.put("footTypeName", proCar.getFootTypeName());
                            jo.put("specVal", proCar.getSpecVal());
                            jo.put("name", proCar.getName());
                            jo.put("image", proCar.getImage());
                            jo.put("count", proCar.getCount());
                            // Items whose goodsId is 0 send getPrice as the price; all others send
                            // getSinglePrice.
                            jo.put("price", proCar.getGoodsId() == 0L ? proCar.getPrice() : proCar.getSinglePrice());
                            jo.put("value", proCar.getValue());
                            jo.put("enable", 1);

                            array.put(jo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    content = array.toString();
                    PutUserOrderApi();
                } else {
                    submit();
                }
                break;
            case R.id.delivery_name:
                // The popup gets the current deliveryTypeId so it can mark it; a choice replaces
                // the fee and id, then reprices.
                new DeliveryPW(this, view, deliveryTypes, true, deliveryTypeId, new DeliveryPW.CallBack() {
                    @Override
                    public void selectDelivery(DeliveryType deliveryType) {
                        pay = deliveryType.getPrice();
                        deliveryTypeId = deliveryType.getId();
                        deliveryName.setText(deliveryType.getDeliveryCorp().getName() + "  " + pay + "元");
                        postPay.setText("配送费：" + pay + "元");
                        setPrice();
                    }
                });
                break;
            case R.id.cash_name:
                // The coupon popup opens only after UserCashDollApi has returned at least one
                // coupon. It is anchored on the title and passed -1 when no coupon is selected.
                if (userCashDolls.size() > 0) {
                    new CashPW(this, title, userCashDolls, userCashDoll == null ? -1L : userCashDoll.getId(), new CashPW.CallBack() {
                        @Override
                        public void selectCash(UserCashDoll cash) {
                            userCashDoll = cash;
                            // A null choice clears the coupon, so cashValue goes back to 0 and the
                            // label returns to its prompt text in black.
                            cashValue = (cash == null) ? 0 : cash.getValue();
                            cashName.setText(cash == null ? "有可选择的优惠券" : "满￥" + userCashDoll.getMiniPay() + "减￥" + cash.getValue());
                            cashName.setTextColor(cash == null ? getResources().getColor(R.color.black) : getResources().getColor(R.color.red_ec4));
                            setPrice();
                        }
                    });
                }
                break;
        }
    }

    private void GetShopApi() {
        GetShopApi api = new GetShopApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo o) {
                // The result is only stored; the submit branch checks for it later.
                shopInfo = o;
            }
        }, this);
        api.setId(shopId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 购物车结算，生成订单
     */
    public void PutUserOrderApi() {
        PutUserOrderApi api = new PutUserOrderApi(new HttpOnNextListener<UserOrder>() {
            @Override
            public void onNext(UserOrder o) {
                // After the server creates the order, the selected cart items and the chosen
                // coupon are removed locally before payment starts. userOrder is kept, so later
                // taps go straight to submit.
                userOrder = o;
                proCarDb.deleteProCar();
                if (userCashDoll != null) {
                    takeCashDb.deleteCash(userCashDoll.getCashDollId());
                }
                submit();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setContent(content);
        api.setUserName(address.getName());
        api.setUserPhone(address.getPhone());
        api.setUserAddr(address.getAddress());
        api.setMark(orderMark.getText().toString());
        // The charged amount is worked out here from the current fee and coupon, for example 100 +
        // 8 - 10 = 98.
        api.setMoney(totalPayPrice + pay - cashValue);
        api.setShopId(shopId);
        api.setShopName(shopInfo.getName());
        api.setShopPhone(shopInfo.getPhone());
        api.setShopAddr(shopInfo.getAddr());
        api.setDeliveryTypeId(deliveryTypeId);
        api.setPostPay(pay);
        api.setCashDollCardId(userCashDoll == null ? 0L : userCashDoll.getId());
        api.setBackMoney(cashValue);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * 按选中的支付方式支付订单
     */
    private void submit() {
        // Dispatches on the selected payment row; only one of the three calls runs.
        if (selectView.getId() == R.id.wx_pay_relative) {
            WxUserOrderPayApi();
        } else if (selectView.getId() == R.id.ali_pay_relative) {
            AlipayUserOrderPayApi();
        } else if (selectView.getId() == R.id.purse_pay_relative) {
            // Balance payment is refused when the stored balance, loaded in MyAddressApi's
            // callback, is below the amount due, for example a balance of 50 against 98.
            if (userInfo.getMoney() < totalPayPrice + pay - cashValue) {
                SCToastUtil.showToast(context, "您的余额不足，请使用支付宝或微信支付");
            } else {
                UserPayOrderApi();
            }
        }
    }

    /**
     * 微信支付
     */
    private void WxUserOrderPayApi() {
        WxUserOrderPayApi api = new WxUserOrderPayApi(new HttpOnNextListener<WXPay>() {
            @Override
            public void onNext(WXPay o) {
                // This only hands the request to the WeChat app; the shown code learns that
                // payment finished only through the "paySuccess" broadcast.
                sendPayReq(o);
            }
        }, this);
        api.setUserId(userId);
        api.setAppPhone(3);
        api.setOrderId(userOrder.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final String payInfo) {
        // PayTask.pay blocks until Alipay returns, so it runs on a new thread and its result
        // string is passed back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayProductActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // what = 1 is the only case mHandler acts on; the raw result string travels in
                // obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // Status "9000" shows a success toast and finishes the activity, "8000" only
                    // shows a toast saying the result is being confirmed, and any other status
                    // shows a failure toast.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        SCToastUtil.showToast(context, "支付成功");
                        paySuccess();
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        SCToastUtil.showToast(context, "支付结果确认中");
                    } else {
                        SCToastUtil.showToast(context, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void AlipayUserOrderPayApi() {
        AlipayUserOrderPayApi api = new AlipayUserOrderPayApi(new HttpOnNextListener<AlipayInfo>() {
            @Override
            public void onNext(AlipayInfo o) {
                aliPay(o.getPayInfo());
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setAppPhone(3);
        api.setOrderId(userOrder.getId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void paySuccess() {
        // Result 1 tells the calling activity that payment went through before this screen closes.
        setResult(1);
        finish();
    }

    /**
     * 微信启动支付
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
        // The API object is created with the app id from the server response, and the request is
        // sent through it.
        WXAPIFactory.createWXAPI(this, wxPay.getAppid()).sendReq(req);
    }

    private void UserPayOrderApi() {
        UserPayOrderApi api = new UserPayOrderApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "支付成功");
                // The local balance is reduced by the same amount that was charged, for example
                // 200 - 98 leaves 102.
                userDb.updateMoney(userId, userInfo.getMoney() - (totalPayPrice + pay - cashValue));

                paySuccess();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setOrderId(userOrder.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * An inner class, so its callback can finish this activity directly.
     */
    private class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess();
        }
    }

    private void setPrice() {
        // Shows the amount due with two decimals and picks one of four note texts by whether the
        // fee and the discount are zero. For example, pay 8 and cashValue 10 on a 100 total show
        // "￥98.00" and "含邮费：￥8.00，已优惠：￥10.00".
        totalPrice.setText(String.format("￥%.2f", totalPayPrice + pay - cashValue));
        if (pay == 0 && cashValue == 0) {
            handlePrice.setText("包邮");
        } else if (pay != 0 && cashValue == 0) {
            handlePrice.setText(String.format("含邮费：￥%.2f", pay));
        } else if (pay == 0 && cashValue != 0) {
            handlePrice.setText(String.format("包邮，已优惠：￥%.2f", cashValue));
        } else {
            handlePrice.setText(String.format("含邮费：￥%.2f，已优惠：￥%.2f", pay, cashValue));
        }
    }

    /**
     * 获取店铺中配送方式列表
     */
    private void ShopDeliveryListApi() {
        ShopDeliveryListApi api = new ShopDeliveryListApi(new HttpOnNextListener<List<DeliveryType>>() {
            @Override
            public void onNext(List<DeliveryType> o) {
                deliveryTypes = o;
                updateDeliveryUI();
            }
        }, this);
        api.setShopId(shopId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * 更新配送方式UI
     */
    private void updateDeliveryUI() {
        for (DeliveryType deliveryType : deliveryTypes) {
            // The ids are compared as strings so that two Long objects are compared by value. When
            // no option matches, the label is left unchanged.
            if (TextUtils.equals(deliveryType.getId() + "", deliveryTypeId + "")) {
                deliveryName.setText(deliveryType.getDeliveryCorp().getName() + "  " + pay + "元");
                return;
            }
        }
    }

    /**
     * 获取收货地址
     */
    private void MyAddressApi() {
        callType = 1;
        MyAddressApi api = new MyAddressApi(new HttpOnNextListener<List<Address>>() {
            @Override
            public void onNext(List<Address> o) {

                // Only the first address flagged as default is shown. A non-empty list with no
                // default leaves both address layouts as they were and address null, so submitting
                // still asks for an address.
                if (o.size() != 0) {
                    for (Address address : o) {
                        if (address.getIsDefault() == 1) {
                            PayProductActivity.this.address = address;
                            hasLinear.setVisibility(View.VISIBLE);
                            addrName.setText("收货人：" + PayProductActivity.this.address.getName());
                            addrPhone.setText(PayProductActivity.this.address.getPhone());
                            addrAddress.setText(PayProductActivity.this.address.getAddress());

                            break;

                        }
                    }
                } else {
                    noLinear.setVisibility(View.VISIBLE);
                    addrTag.setVisibility(View.VISIBLE);
                }
                // The balance comes from the local user record, not from this response. userInfo
                // must be set here before balance payment can be checked.
                userInfo = userDb.getUserInfo(userId);
                myPurse.setText(String.format("余额：￥%.2f", PayProductActivity.this.userInfo.getMoney()));

                // Coupons are requested only after the address call succeeds, so a failed address
                // load also leaves the coupon list empty.
                UserCashDollApi();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 获取优惠券列表
     */
    private void UserCashDollApi() {
        callType = 2;
        UserCashDollApi api = new UserCashDollApi(new HttpOnNextListener<List<UserCashDoll>>() {
            @Override
            public void onNext(List<UserCashDoll> o) {
                userCashDolls = o;
                if (o.size() != 0) {
                    cashName.setText("有可选择的优惠券");
                    cashName.setTextColor(getResources().getColor(R.color.black));

                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setShopId(shopId);
        // The total is sent without fee or discount, so the coupons offered depend only on the
        // cart total.
        api.setOrderMoney(totalPayPrice);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with result 1 repeats whichever call callType last recorded, and result
        // 10 closes this screen.
        if (requestCode == 2 && resultCode == 1) {
            switch (callType) {
                case 1:
                    MyAddressApi();
                    break;
                case 2:
                    UserCashDollApi();
                    break;
            }
        } else if (requestCode == 2 && resultCode == 10) {
            finish();
        } else if (requestCode == 100 && resultCode == 1) {
            // Request code 100 comes from the address row, which starts AddressActivity with
            // "isPay"; a returned address replaces the current one and switches the UI to the
            // filled layout.
            address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                noLinear.setVisibility(View.GONE);
                addrTag.setVisibility(View.INVISIBLE);
                hasLinear.setVisibility(View.VISIBLE);

                addrName.setText("收货人：" + address.getName());
                addrPhone.setText(address.getPhone());
                addrAddress.setText(address.getAddress());
            }
        }
    }
}

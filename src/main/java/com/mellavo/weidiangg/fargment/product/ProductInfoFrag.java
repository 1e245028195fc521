/*
 * Shows the product section of a product details screen: image, price, cash-back or struck-through
 * original value, shipping cost, the shop card and the shop's coupon list. The host calls updateUI
 * after the view exists. updateUI stores productInfo and starts up to three request chains:
 * delivery types when shipping is not free, shop info followed by product count, and coupons. Each
 * callback fills its own views. productInfo supplies the shop id for every request and receives
 * the chosen delivery type and price, and dollId passes the clicked coupon to TakeCashDollApi. A
 * Realm opened in onCreateView backs TakeCashDb until onDestroy closes it.
 */
package com.mellavo.weidiangg.fargment.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.activity.ShopDetailsActivity;
import com.mellavo.weidiangg.adapter.CashDollAdapter;
import com.mellavo.weidiangg.db.TakeCashDb;
import com.mellavo.weidiangg.entry.CashDoll;
import com.mellavo.weidiangg.entry.DeliveryType;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.entry.TakeCash;
import com.mellavo.weidiangg.entry.api.GetProductCountApi;
import com.mellavo.weidiangg.entry.api.GetShopApi;
import com.mellavo.weidiangg.entry.api.GetShopCashDollApi;
import com.mellavo.weidiangg.entry.api.ShopDeliveryListApi;
import com.mellavo.weidiangg.entry.api.TakeCashDollApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.DeliveryPW;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.DateUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductInfoFrag extends Fragment {

    /**
     * Single shared instance: newInstance returns the same fragment on every call until it is
     * destroyed, so productInfo, isFinish, the lists and rootView carry over between uses.
     */
    private static ProductInfoFrag fragment = null;

    public static ProductInfoFrag newInstance() {
        if (null == fragment)
            fragment = new ProductInfoFrag();
        return fragment;
    }

    /**
     * Inflated once and returned again by later onCreateView calls, so the bound views and their
     * contents survive view re-creation until onDestroy clears it.
     */
    private View rootView;

    /**
     * The cast in onCreate requires the host to be an RxAppCompatActivity. This reference is
     * passed to every request, to Glide and to the popup.
     */
    private RxAppCompatActivity activity;

    /**
     * Replaced with the server list by the delivery callback; the shipping click reads it.
     */
    private List<DeliveryType> deliveryTypes = new ArrayList<>();

    private List<CashDoll> cashDolls = new ArrayList<>();

    /**
     * Null until updateUI runs; the entry-shop click checks for that.
     */
    private ProductInfo productInfo;
    /**
     * Static, so the most recently loaded shop is held at class level and shared by every
     * instance.
     */
    public static ShopInfo shopInfo;

    @Bind(R.id.product_image)
    ImageView productImage;
    @Bind(R.id.top_relative)
    RelativeLayout topRelative;
    @Bind(R.id.product_price)
    TextView productPrice;
    @Bind(R.id.free_shipping_tag)
    ImageView freeShippingTag;
    @Bind(R.id.product_value)
    TextView productValue;
    @Bind(R.id.browser_num)
    TextView browserNum;
    @Bind(R.id.product_name)
    TextView productName;
    @Bind(R.id.free_shipping)
    TextView freeShipping;
    @Bind(R.id.shipping_relative)
    RelativeLayout shippingRelative;
    @Bind(R.id.shipping)
    TextView shipping;
    @Bind(R.id.spec_name)
    TextView specName;
    @Bind(R.id.shop_logo)
    ImageView shopLogo;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.shop_browser)
    TextView shopBrowser;
    @Bind(R.id.all_count)
    TextView allCount;
    @Bind(R.id.cash_linear)
    LinearLayout cashLinear;
    @Bind(R.id.cash_list)
    RecyclerView cashList;

    /**
     * When true, the entry-shop click closes the activity instead of opening the shop screen.
     */
    private boolean isFinish = false;

    /**
     * At most one timer runs: updateUI cancels the old one before it may start another, and
     * onDestroy cancels it so ticks stop writing to views.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProductInfoFrag"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics times only the period the page is
        // visible.
        MobclickAgent.onPageEnd("ProductInfoFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Closes the Realm opened in onCreateView. Nulling it along with rootView makes the next
        // onCreateView inflate again and open a new Realm.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        takeCashDb = null;
        rootView = null;
        // Clears the shared instance only if it is this fragment, so newInstance then builds a new
        // one.
        if (fragment == this)
            fragment = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_product_info, container, false);
            ButterKnife.bind(this, rootView);
            // One default Realm stays open for the fragment's life, and TakeCashDb reads and
            // writes taken coupons through it.
            realm = Realm.getDefaultInstance();
            takeCashDb = new TakeCashDb(realm);
        }
        return rootView;
    }

    @OnClick({R.id.shipping_relative, R.id.spec_relative, R.id.entry_shop})
    public void onViewClicked(View view) {
        // Receives the three ids wired in the binder and branches on which view was tapped.
        switch (view.getId()) {
            case R.id.shipping_relative:
                // Nothing happens until the delivery list has arrived with at least one entry.
                if (deliveryTypes.size() > 0) {
                    DeliveryPW pw = new DeliveryPW(activity, productImage, deliveryTypes, false, 0L, null);
                }
                break;
            case R.id.spec_relative:
                // The spec choice is handled by whichever receiver listens for the ShowSpecPW
                // action, and both flags are sent as false.
                Intent intent = new Intent("ShowSpecPW");
                intent.putExtra("isBuy", false);
                intent.putExtra("isCar", false);
                activity.sendBroadcast(intent);
                break;
            case R.id.entry_shop:
                // isFinish is checked first, so a finished page closes even when productInfo is
                // set.
                if (isFinish){
                    activity.finish();
                }else if (productInfo == null) {
                    // Without loaded product info there is no shop id, so the host is asked by
                    // broadcast to check the product.
                    activity.sendBroadcast(new Intent("checkProduct"));
                } else {
                    Intent intentSD = new Intent(activity, ShopDetailsActivity.class);
                    intentSD.putExtra("shopId",productInfo.getShopId());
                    startActivity(intentSD);
                }
                break;
        }
    }

    /**
     * specName is bound only after onCreateView, so calls made before then hit a null field.
     */
    public void setSpecName(String spec) {
        specName.setText(spec);
    }

    /**
     * Requires bound views and a non-null productInfo. A null product gives the red background and
     * the struck-through original value; a non-null product gives green, cash-back text and an end
     * countdown.
     */
    public void updateUI(final Product product, ProductInfo productInfo, boolean isFinish) {
        this.productInfo = productInfo;
        this.isFinish = isFinish;

        topRelative.setBackgroundResource(null == product ? R.drawable.red_bg : R.drawable.green_bg);

        // Loads the bitmap at full size, then sizes productImage to screen width W with the
        // bitmap's aspect ratio. For example, W 1080 and an 800x1200 bitmap give a height of
        // 1080*1.5 = 1620.
        Glide.with(activity).load(productInfo.getImage())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ViewGroup.LayoutParams para = productImage.getLayoutParams();
                        para.height = (int) (BaseActivity.W * ((float) resource.getHeight() / resource.getWidth()));
                        para.width = BaseActivity.W;
                        productImage.setLayoutParams(para);
                        productImage.setImageBitmap(resource);
                    }
                });

        // Locale.US keeps '.' as the decimal mark so indexOf finds it. For price 12.5 the text is
        // "￥12.50" (index 3, size 6): the symbol [0,1) is 40px, "12" [1,3) is 100px, "." [3,4) is
        // 40px and "50" [4,6) is 70px.
        String price = String.format(Locale.US, "￥%.2f", productInfo.getPrice());
        int index = price.indexOf(".");
        int size = price.length();
        Spannable span = new SpannableString(price);
        span.setSpan(new AbsoluteSizeSpan(40), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(100), 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(40), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(70), index + 1, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        productPrice.setText(span);

        // Stops the countdown of an earlier updateUI so two timers never write to browserNum.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (product != null) {
            // Clears only the strike-through bit, which the null-product branch may have set on
            // this same view during an earlier call.
            productValue.getPaint().setFlags(productValue.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            browserNum.setVisibility(View.VISIBLE);
            productValue.setText(String.format("返现%.2f", product.getBackMoney()));

            // Compares only the first ten characters (the date part) of the end date and today. A
            // positive day count shows days; otherwise the code counts down to the exact end time.
            int day = DateUtil.getDayCount(product.getEndDate().substring(0, 10), DateUtil.toDay().substring(0, 10));
            if (day > 0) {
                browserNum.setText(day + "天后结束");
            } else {
                // Milliseconds from now to the end time, with both parsed by the same format; a
                // value of zero or less shows the ended text.
                final long totalTime = DateUtil.strToDateCN_yyyy_MM_dd_HH_mm_ss(product.getEndDate()).getTime() -
                        DateUtil.strToDateCN_yyyy_MM_dd_HH_mm_ss(DateUtil.toDay()).getTime();

                // 总时间 totalTime, 间隔 1000
                countDownTimer = new CountDownTimer(totalTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished <= 0) {
                            browserNum.setText("活动已结束");
                        } else {
                            updateTime(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
                // Fills the text right away so the label is not left stale until the first tick.
                if (totalTime > 0)
                    updateTime(totalTime);
                else
                    browserNum.setText("活动已结束");
            }
        } else {
            productValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            productValue.setText(String.format("￥%.2f", productInfo.getValue()));
            browserNum.setVisibility(View.GONE);
        }

        productName.setText(productInfo.getName());

        // Resets every shipping view to hidden before choosing a branch, so nothing from the
        // previous call lingers.
        freeShipping.setVisibility(View.GONE);
        freeShippingTag.setVisibility(View.INVISIBLE);
        shippingRelative.setVisibility(View.GONE);

        // 否包邮
        if (productInfo.getPostFree() == 0) {
            shippingRelative.setVisibility(View.VISIBLE);

            // The delivery list is fetched only for products without free shipping; its result
            // sets the delivery type and post price in productInfo.
            ShopDeliveryListApi();
        } else {
            freeShippingTag.setVisibility(View.VISIBLE);
            freeShipping.setVisibility(View.VISIBLE);
        }

        // Shop and coupon requests are sent on every updateUI call, whatever the shipping branch.
        GetShopApi();
        GetShopCashDollApi();
    }

    /**
     * Splits milliseconds into day, hour, minute and second; the day part is dropped from the
     * text. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds. A zero hour or minute
     * is left out, but seconds are always shown.
     */
    private void updateTime(long millisUntilFinished) {
        long day = millisUntilFinished / (24 * 60 * 60 * 1000);
        long hour = (millisUntilFinished - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = ((millisUntilFinished - day * 24 * 60 * 60 * 1000) - hour * 60 * 60 * 1000) / (60 * 1000);
        long s = (millisUntilFinished - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
        browserNum.setText((hour == 0 ? "" : hour + "时") + (min == 0 ? "" : min + "分") + s + "秒后结束");
    }

    /**
     * 获取配送方式列表
     */
    private void ShopDeliveryListApi() {
        ShopDeliveryListApi api = new ShopDeliveryListApi(new HttpOnNextListener<List<DeliveryType>>() {
            @Override
            public void onNext(List<DeliveryType> o) {
                // The server list replaces the old one, and the cheapest type is picked again.
                deliveryTypes = o;
                updateDeliveryUI();
            }
        }, activity);
        // Reads the shop id from productInfo, which updateUI sets before any request starts.
        api.setShopId(productInfo.getShopId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void updateDeliveryUI() {
        Long deliveryTypeId = 0L;
        double deliveryPrice = 0;
        for (DeliveryType deliveryType : deliveryTypes) {
            // Keeps the cheapest type, and ">=" lets the later of equal prices win: 8, 5, 5 picks
            // the second 5. The first type sets the starting price, a zero price included. An
            // empty list leaves id and price at 0.
            if (deliveryType == deliveryTypes.get(0)) {
                deliveryPrice = deliveryType.getPrice();
                deliveryTypeId = deliveryType.getId();
            } else {
                if (deliveryPrice >= deliveryType.getPrice()) {
                    deliveryPrice = deliveryType.getPrice();
                    deliveryTypeId = deliveryType.getId();
                }
            }
        }
        // Writes the chosen id and price into the shared productInfo object, so other code holding
        // it sees the default delivery choice.
        productInfo.setDeliveryTypeId(deliveryTypeId);
        productInfo.setPostPay(deliveryPrice);
        shipping.setText(String.format("￥%.2f起", deliveryPrice));
    }

    /**
     * 更新商店详情
     */
    private void GetShopApi() {
        GetShopApi api = new GetShopApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo o) {
                // Stores the shop in the static field before updateShopUI reads it.
                shopInfo = o;
                updateShopUI();
            }
        }, activity);
        api.setId(productInfo.getShopId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateShopUI() {
        ViewGroup.LayoutParams para = shopLogo.getLayoutParams();
        // A square logo of W*0.18/1.62, about a ninth of the screen width (around 120px for W
        // 1080, after truncation).
        para.height = (int) (BaseActivity.W * (0.18f / 1.62f));
        para.width = (int) (BaseActivity.W * (0.18f / 1.62f));
        shopLogo.setLayoutParams(para);
        // Replaces the YM0000 token in the image address with 240X240 before loading, and
        // centerCrop fills the square.
        Glide.with(activity).load(shopInfo.getImage().replace("YM0000", "240X240")).centerCrop().into(shopLogo);

        shopName.setText(shopInfo.getName());
        shopBrowser.setText(0+"");

        // The product count is requested only after shop info arrives, so allCount fills in after
        // the shop name.
        GetProductCountApi();
    }

    /**
     * 商店所有产品数量
     */
    private void GetProductCountApi() {
        GetProductCountApi api = new GetProductCountApi(new HttpOnNextListener<Integer>() {
            @Override
            public void onNext(Integer o) {
                allCount.setText(o + "");
            }
        }, activity);
        api.setShopId(productInfo.getShopId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Id of the coupon clicked most recently.
     */
    private long dollId = 0;

    private Realm realm;
    private TakeCashDb takeCashDb;
    /**
     * Rebuilt on every updateCashUI call, so any item click refers to the latest coupon list.
     */
    private CashDollAdapter cashDollAdapter;
    /**
     * Kept so the previous listener can be removed before a new one is added.
     */
    private OnItemClickListener cashItemListener;

    /**
     * 获取店铺抵金劵列表
     */
    private void GetShopCashDollApi() {
        GetShopCashDollApi api = new GetShopCashDollApi(new HttpOnNextListener<List<CashDoll>>() {
            @Override
            public void onNext(List<CashDoll> o) {
                cashDolls = o;
                // Hides the coupon section for an empty list; otherwise it shows the section and
                // rebuilds the list.
                cashLinear.setVisibility(cashDolls.size() == 0 ? View.GONE : View.VISIBLE);
                if (cashDolls.size() > 0) {
                    updateCashUI();
                }
            }
        }, activity);
        api.setShopId(productInfo.getShopId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void updateCashUI() {
        // Gets takeCashDb, the same store that TakeCashDollApi writes to after a successful or
        // duplicate claim.
        cashDollAdapter = new CashDollAdapter(new ArrayList<CashDoll>(), takeCashDb);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置方向
        cashList.setLayoutManager(linearLayoutManager);
        cashList.setAdapter(cashDollAdapter);
        cashDollAdapter.setNewData(cashDolls);
        // Without this removal, each updateUI would stack another listener and one tap would send
        // several claim requests.
        if (cashItemListener != null)
            cashList.removeOnItemTouchListener(cashItemListener);
        cashItemListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CashDoll cashDoll = cashDollAdapter.getItem(position);
                // dollId is read by the request, and its callbacks keep their own copy of it.
                dollId = cashDoll.getId();

                TakeCash takeCash = takeCashDb.getCash(dollId);
                // A request is sent only when no local record of claiming this coupon exists.
                if (takeCash == null)
                    TakeCashDollApi();

            }
        };
        cashList.addOnItemTouchListener(cashItemListener);
    }

    /**
     * 領取抵金劵
     */
    public void TakeCashDollApi() {
        ProductDetailsActivity.callType = 3;
        final long takeId = dollId;
        final TakeCashDollApi api = new TakeCashDollApi(new HttpOnNextListener() {

            @Override
            public void onNext(Object o) {
                // On success the claim is saved locally, a toast is shown and the adapter is
                // refreshed so the list reflects the taken coupon.
                TakeCash takeCash = new TakeCash(takeId);
                takeCashDb.saveCash(takeCash);
                SCToastUtil.showToast(activity, "领取成功，快去使用吧~");
                cashDollAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // An HttpTimeException with exactly this server message is handled like success
                // without the toast: the claim is saved so later taps skip the request. Any other
                // error is ignored.
                if (e instanceof HttpTimeException && e.getMessage().equals("你已经领取了当前店铺该批次抵金劵，请查看你的抵金劵！")) {
                    TakeCash takeCash = new TakeCash(takeId);
                    takeCashDb.saveCash(takeCash);
                    cashDollAdapter.notifyDataSetChanged();
                }
            }

        }, activity);
        // User and session come from BaseActivity's static fields at the moment of the request.
        api.setUserId(BaseActivity.userId);
        api.setSessionId(BaseActivity.sessionId);
        api.setDollId(dollId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }
}

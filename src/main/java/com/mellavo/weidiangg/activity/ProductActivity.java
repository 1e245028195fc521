/*
 * Shows one product's detail screen and lets the user pick a spec combination, a quantity and a
 * carrier, then either add the item to a cart saved in preferences or go straight to order
 * submission. onCreate reads the ProductInfo passed in the intent, fills the static views and
 * starts the promotion, spec and shop requests. The shop response then triggers the delivery
 * request, and the spec response triggers the variant request. The selected state of the join-cart
 * and buy buttons acts as a shared lock, and buyCount, needPrice and backPrice are multiplied
 * together whenever an item is added or ordered.
 */
package com.mellavo.weidiangg.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.CashAdapter;
import com.mellavo.weidiangg.adapter.SpecAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.BackPromotionRequest;
import com.mellavo.weidiangg.api.request.CollectProductRequest;
import com.mellavo.weidiangg.api.request.DeliveryListRequest;
import com.mellavo.weidiangg.api.request.GetShopCashDollRequest;
import com.mellavo.weidiangg.api.request.GetShopInfoRequest;
import com.mellavo.weidiangg.api.request.GoodsListRequest;
import com.mellavo.weidiangg.api.request.GoodsSpecValRequest;
import com.mellavo.weidiangg.api.request.ProSpecListRequest;
import com.mellavo.weidiangg.api.request.TakeCashDollRequest;
import com.mellavo.weidiangg.api.response.BackPromotionResponse;
import com.mellavo.weidiangg.api.response.DeliveryListResponse;
import com.mellavo.weidiangg.api.response.GetShopCashDollResponse;
import com.mellavo.weidiangg.api.response.GetShopInfoResponse;
import com.mellavo.weidiangg.api.response.GoodsListResponse;
import com.mellavo.weidiangg.api.response.GoodsSpecValResponse;
import com.mellavo.weidiangg.api.response.ProSpecListResponse;
import com.mellavo.weidiangg.model.CarBean;
import com.mellavo.weidiangg.model.CashDoll;
import com.mellavo.weidiangg.model.DeliveryType;
import com.mellavo.weidiangg.model.GoodsBean;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ProductSpecBean;
import com.mellavo.weidiangg.model.ShopInfo;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyListView;
import com.mellavo.weidiangg.windows.EditTextPW;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The promotion handler builds a SimpleDateFormat without a locale, and this suppression covers
 * that lint warning.
 */
@SuppressLint("SimpleDateFormat")
public class ProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in onCreate and popupWindows(). proCount also serves as the stock limit, because every
     * quantity check parses its text back to an int.
     */
    private TextView proPrice, proCount, postFree, selectNum, selectSpec, selectKuaidi, shopName, shopWX, buyNum,
            backMoney, backDate;
    /**
     * joinCar and buy use their selected state as a lock. Selected means a purchase is not
     * possible yet, so a tap opens the spec panel instead of acting.
     */
    private ImageView mainLogo, checkCar, numDown, numUp, shopLogo, buy, cashClose, shopType, joinCar, postFreeIV;
    private LinearLayout specPopupwindows, specTV, postLayout, timeLayout, backLayout;
    private MyListView specLV;
    private ListView cashList;
    private SpecAdapter specAdapter;
    private CashAdapter cashAdapter;
    private Spinner freight;
    private ProductInfo productInfo;
    private ShopInfo shopInfo;
    /**
     * City names keyed by the city id as a string. onCreate replaces this map with the one stored
     * under the cities preference key.
     */
    private Map<String, String> cities = new HashMap<String, String>();
    /**
     * The product's spec groups. The position of each group matches its slot in selectIds.
     */
    private List<ProductSpecBean> productSpecBeans = new ArrayList<ProductSpecBean>();
    /**
     * Every sellable variant of the product, each with its price, stock count and the list of spec
     * value ids it combines.
     */
    private List<GoodsBean> goodsBeans = new ArrayList<GoodsBean>();
    private Bitmap mPBitmap;
    /**
     * Unit price used for totals. It starts as the product price and becomes the variant price
     * once getGoods matches a full spec combination.
     */
    private double needPrice;
    /**
     * Reused container that holds the cart list under the carBeans key when the cart is saved for
     * the current user.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private List<CarBean> carBeans = new ArrayList<CarBean>();
    /**
     * Reset to true at each add to cart, and cleared when the loaded cart already holds a bundle
     * for this shop.
     */
    private boolean isNewShop = true;
    /**
     * Per-unit rebate from the promotion. It stays 0.0 when there is no promotion, so added or
     * ordered items then carry no rebate.
     */
    private double backPrice = 0.0;
    /**
     * Kept so onDestroy can cancel the running countdown.
     */
    private MyCount promoCount;

    /**
     * Shows the rebate amount and starts a countdown to the promotion's end date.
     */
    private APIHandler promoHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    BackPromotionResponse promoResponse = (BackPromotionResponse) msg.obj;
                    // A null result means there is no promotion, so the rebate and countdown rows
                    // keep their layout visibility.
                    if (promoResponse.result != null) {
                        backLayout.setVisibility(View.VISIBLE);
                        timeLayout.setVisibility(View.VISIBLE);
                        backPrice = promoResponse.result.backMoney;
                        backMoney.setText("￥：" + String.format("%.2f", promoResponse.result.backMoney));
                        // Stripping the dashes turns the end date into yyyyMMdd. Parsing it gives
                        // the start of that day in the default time zone, and the milliseconds
                        // left until then drive a one-second countdown. If that moment has already
                        // passed, the duration is zero or negative, and CountDownTimer finishes at
                        // once, which hides the rows again.
                        String date = promoResponse.result.endDate.replace("-", "");
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date curDate = new Date(System.currentTimeMillis());
                        MyCount mc;
                        try {
                            mc = new MyCount(df.parse(date).getTime() - curDate.getTime(), 1000);
                            mc.start();
                            promoCount = mc;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case APIHandler.ERROR:
                    // Only the exact not-logged-in error text triggers checkLoading(). Every other
                    // error is left to the base handler. The other handlers below follow the same
                    // pattern.
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
            }
            // The base handler runs for every message, after the local handling.
            super.handleMessage(msg);
        }
    };

    /**
     * Stores the shop and shows its logo, name, weixin field and grade badge, then decides how
     * shipping is shown. The cart, buy, voucher, share and shop actions check shopInfo for null,
     * so they do nothing until this response has arrived.
     */
    private APIHandler shopHandler = new APIHandler(context) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GetShopInfoResponse response = (GetShopInfoResponse) msg.obj;
                    shopInfo = response.result;
                    // The YM0000 part of the image path is replaced with 100X100, and the image is
                    // loaded at 100 by 100 pixels.
                    shopLogo.setImageBitmap(getImage(shopInfo.image.replace("YM0000", "100X100"), 100, 100));
                    shopName.setText(shopInfo.name);
                    shopWX.setText(shopInfo.weixin);
                    // Grades 2 and 3 each get their own badge. Any other grade falls back to the
                    // entry icon.
                    if (shopInfo.grade == 2) {
                        shopType.setImageResource(R.drawable.shop_icon_chengxin_lar);
                    } else if (shopInfo.grade == 3) {
                        shopType.setImageResource(R.drawable.shop_icon_huangguan_lar);
                    } else {
                        shopType.setImageResource(R.drawable.shop_icon_entry);
                    }
                    // A postFree value of 1 shows the free-shipping icon and skips the carrier
                    // request. Any other value fetches the carriers, and that request needs the
                    // shopInfo stored just above.
                    if (productInfo.postFree == 1) {
                        postFreeIV.setVisibility(View.VISIBLE);
                    } else {
                        getDeliveryList();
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

    /**
     * Confirms a favorite with a toast.
     */
    private APIHandler collectProHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    SCToastUtil.showToast(context, "商品收藏成功");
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

    /**
     * The quantity to buy. The buttons keep it between 1 and the smaller of 99 and the shown
     * stock, and it resets to 1 whenever a new variant is chosen.
     */
    private int buyCount = 1;
    /**
     * Fills the carrier spinner and the shipping fee from the shop's delivery types.
     */
    private APIHandler deliveryHandler = new APIHandler(context) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    DeliveryListResponse dlResponse = (DeliveryListResponse) msg.obj;
                    final List<DeliveryType> deliveryTypes = dlResponse.result;
                    // A non-empty list fills the spinner with carrier names in response order. An
                    // empty list is treated as free shipping.
                    if (deliveryTypes.size() != 0) {
                        postLayout.setVisibility(View.VISIBLE);
                        final String[] freightName = new String[deliveryTypes.size()];
                        for (int i = 0; i < freightName.length; i++) {
                            freightName[i] = deliveryTypes.get(i).deliveryCorp.name;
                        }
                        ArrayAdapter<String> freightAdapter = new ArrayAdapter<String>(context, R.layout.text_type,
                                freightName);
                        freightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        freight.setAdapter(freightAdapter);
                        // The listener is attached only after the first carrier is preselected, so
                        // the label and fee for index 0 are set here by hand.
                        freight.setSelection(0, true);
                        selectKuaidi.setText(freightName[0]);
                        postFree.setText("￥ " + deliveryTypes.get(0).price + "元");
                        freight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // The spinner position indexes both deliveryTypes and freightName,
                                // which were built in the same order.
                                postFree.setText("￥ " + deliveryTypes.get(arg2).price + "元");
                                selectKuaidi.setText(freightName[arg2]);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    } else {
                        postFreeIV.setVisibility(View.VISIBLE);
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

    /**
     * Stores the spec groups, sets the initial lock on the buttons and, when specs exist, prepares
     * the selection slots and fetches the variants.
     */
    private APIHandler specHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    ProSpecListResponse pslResponse = (ProSpecListResponse) msg.obj;
                    productSpecBeans.addAll(pslResponse.result);
                    // With no specs, the product can be bought directly unless its count is 0.
                    // With specs, both buttons stay locked until getGoods matches a full
                    // combination that has stock.
                    if (productSpecBeans.size() == 0) {
                        if (productInfo.count == 0) {
                            joinCar.setSelected(true);
                            buy.setSelected(true);
                        } else {
                            joinCar.setSelected(false);
                            buy.setSelected(false);
                        }
                    } else {
                        joinCar.setSelected(true);
                        buy.setSelected(true);
                    }
                    // Without specs, the spec header and list are hidden, and selectIds stays
                    // null.
                    if (productSpecBeans.size() == 0) {
                        specTV.setVisibility(View.GONE);
                        specLV.setVisibility(View.GONE);
                    } else {
                        specTV.setVisibility(View.VISIBLE);
                        specLV.setVisibility(View.VISIBLE);
                        specAdapter.setListData(productSpecBeans);
                        specAdapter.notifyDataSetChanged();
                        // One slot per spec group, all set to 0, where 0 means that group has no
                        // choice yet. getGoods fills the slots in place.
                        selectIds = new int[productSpecBeans.size()];
                        for (int i = 0; i < productSpecBeans.size(); i++) {
                            selectIds[i] = 0;
                        }
                        // Variants are fetched only when specs exist. They feed the price range
                        // shown here and the matching done in getGoods.
                        getGoodsList();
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

    /**
     * Null until the spec response arrives. Indexed the same way as productSpecBeans.
     */
    private int selectIds[];

    /**
     * Price range and summed stock over all variants, shown before any combination is picked.
     */
    private double minPrice = 0, maxPrice = 0;
    private int totalCount = 0;
    /**
     * Turns the variant list into a price range and a total stock count.
     */
    private APIHandler goodsHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GoodsListResponse glResponse = (GoodsListResponse) msg.obj;
                    goodsBeans.addAll(glResponse.result);
                    // Min and max start from the first variant's price. For example, variants
                    // priced 9.9, 12.5 and 9.9 with stock 3, 0 and 5 show 9.9元~12.5元 and a stock
                    // of 8.
                    minPrice = goodsBeans.get(0).price;
                    maxPrice = goodsBeans.get(0).price;
                    for (int i = 0; i < goodsBeans.size(); i++) {
                        if (minPrice >= goodsBeans.get(i).price) {
                            minPrice = goodsBeans.get(i).price;
                        }
                        if (maxPrice <= goodsBeans.get(i).price) {
                            maxPrice = goodsBeans.get(i).price;
                        }
                        totalCount = totalCount + goodsBeans.get(i).stockCount;
                    }
                    // The range replaces the single product price. proCount now holds the summed
                    // stock, and that value limits the quantity until a variant is picked.
                    proPrice.setText(minPrice + "元~" + maxPrice + "元");
                    proCount.setText(totalCount + "");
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

    /**
     * Shows the spec text of the chosen variant and stores it on productInfo. createCarBean later
     * compares this text to tell apart cart lines of the same product.
     */
    private APIHandler goodsSpecHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GoodsSpecValResponse gsResponse = (GoodsSpecValResponse) msg.obj;
                    selectSpec.setText(gsResponse.result);
                    productInfo.setSpecVal(gsResponse.result);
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

    /**
     * Vouchers of this shop for the open popup. The popup's constructor empties the list before
     * each request, so responses do not pile up.
     */
    private List<CashDoll> cashDolls = new ArrayList<CashDoll>();
    /**
     * Appends the fetched vouchers and refreshes the popup's adapter.
     */
    private APIHandler cashHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    GetShopCashDollResponse gscdResponse = (GetShopCashDollResponse) msg.obj;
                    cashDolls.addAll(gscdResponse.result);
                    cashAdapter.setListData(cashDolls);
                    cashAdapter.notifyDataSetChanged();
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

    /**
     * Confirms a claimed voucher with a toast.
     */
    private APIHandler takeHandler = new APIHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    SCToastUtil.showToast(context, "领取成功");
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

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired: onResume starts the visit and onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Called by the header back button, which onCreate binds by method name, and by the back key.
     * It clears the image loader's memory cache before closing.
     */
    public void backClicked() {
        imageLoader.clearMemoryCache();
        finish();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Only the back key is consumed, returning true after closing. Every other key returns
        // false without reaching the base class.
        boolean mBoolean = false;
        switch (paramInt) {
            case KeyEvent.KEYCODE_BACK:
                backClicked();
                mBoolean = true;
                break;
        }
        return mBoolean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟消息推送
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.activity_product);
        // The screen depends on a ProductInfo extra named productInfo, and every later step reads
        // fields from it.
        productInfo = (ProductInfo) getIntent().getSerializableExtra("productInfo");
        cities = PreferenceUtil.readObject(context, "cities");
        aquery.id(R.id.head_title).text("宝贝详情");
        // The header button is bound to backClicked by name, so renaming that public method breaks
        // the binding.
        aquery.id(R.id.head_back).clicked(this, "backClicked");
        mainLogo = aquery.id(R.id.pro_image).getImageView();
        // The product image is loaded at 430 by 430, and the view is sized to the screen width W
        // with the bitmap's aspect ratio. For W 720 and a 430 by 645 bitmap, the height is 720 *
        // 645 / 430 = 1080. Multiplying before dividing keeps integer division from flattening the
        // ratio.
        mPBitmap = getImage(productInfo.image.replace("YM0000", "430X430"), 430, 430);
        ViewGroup.LayoutParams para = mainLogo.getLayoutParams();
        para.width = W;
        para.height = W * mPBitmap.getHeight() / mPBitmap.getWidth();
        mainLogo.setLayoutParams(para);
        mainLogo.setImageBitmap(mPBitmap);
        mainLogo.setFocusable(true);
        mainLogo.setFocusableInTouchMode(true);
        mainLogo.requestFocus();
        aquery.id(R.id.product_name).text(productInfo.name);
        aquery.id(R.id.product_collect).clicked(this);
        proPrice = aquery.id(R.id.product_price).getTextView();
        proPrice.setText("￥" + productInfo.price);
        needPrice = productInfo.price;
        // A nonzero value shows as a struck-through original price. A value of 0 leaves that view
        // as laid out.
        if (productInfo.value != 0) {
            String origin = "￥" + productInfo.value;
            SpannableString originSpan = new SpannableString(origin);
            originSpan.setSpan(new StrikethroughSpan(), 0, origin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            aquery.id(R.id.product_value).text(originSpan);
        }
        postFreeIV = aquery.id(R.id.pro_post_free).getImageView();
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        aquery.id(R.id.pro_back).clicked(this);
        backMoney = aquery.id(R.id.pro_back_money).getTextView();
        timeLayout = (LinearLayout) findViewById(R.id.last_time_layout);
        backDate = aquery.id(R.id.pro_back_date).getTextView();
        // Attribute 2 hides the city. The country row and a fixed-ratio image W pixels wide appear
        // only when origin is not the string "0". Other attributes show the city name looked up by
        // the city id as a string.
        if (productInfo.attribute == 2) {
            aquery.id(R.id.pro_city).visibility(View.GONE);
            if (!productInfo.origin.equals("0")) {
                aquery.id(R.id.country_layout).visibility(View.VISIBLE);
                aquery.id(R.id.produce_origin).text(productInfo.country.name);
                aquery.id(R.id.produce_origin_image).image(getImage(productInfo.country.image, 60, 40));
                aquery.id(R.id.pro_behalf).visibility(View.VISIBLE);
                showImage(R.drawable.pro_behalf, aquery, R.id.pro_behalf, W, (int) (W * 1.0687937f));
            }
        } else {
            aquery.id(R.id.pro_city).text(cities.get(productInfo.cityId + ""));
        }
        // The sales count appears only for a positive attribute and a nonzero count.
        if (productInfo.attribute > 0 && productInfo.saleCount != 0) {
            aquery.id(R.id.pro_sale_count).text("销量：" + productInfo.saleCount).visibility(View.VISIBLE);
        }
        aquery.id(R.id.select_layout).clicked(this);
        selectNum = aquery.id(R.id.pro_select_num).getTextView();
        selectSpec = aquery.id(R.id.pro_select_spec).getTextView();
        selectKuaidi = aquery.id(R.id.pro_select_kuaidi).getTextView();
        aquery.id(R.id.cash_layout).clicked(this);
        shopLogo = aquery.id(R.id.pro_shop_logo).getImageView();
        shopName = aquery.id(R.id.pro_shop_name).getTextView();
        shopWX = aquery.id(R.id.pro_shop_weixin).getTextView();
        shopType = aquery.id(R.id.shop_entry).getImageView();
        aquery.id(R.id.shop_layout).clicked(this);
        aquery.id(R.id.pro_info).clicked(this);
        checkCar = aquery.id(R.id.pro_info_check_car).getImageView();
        checkCar.setOnClickListener(this);
        aquery.id(R.id.pro_info_share).clicked(this);
        joinCar = aquery.id(R.id.pro_info_join_car).getImageView();
        // Both buttons start locked. The spec response or getGoods unlocks them.
        joinCar.setSelected(true);
        joinCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens until shop info has loaded. When unlocked, a logged-out user is
                // sent to login and anyone else gets the item added to the saved cart. When
                // locked, the spec panel is shown and focused so a variant can be picked.
                if (shopInfo != null) {
                    if (!v.isSelected()) {
                        if (PreferenceUtil.readObject(context, "userInfo") == null) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            createCarBean();
                        }
                    } else {
                        specPopupwindows.setVisibility(View.VISIBLE);
                        specPopupwindows.setFocusable(true);
                        specPopupwindows.setFocusableInTouchMode(true);
                        specPopupwindows.requestFocus();
                    }
                }
            }
        });

        buy = aquery.id(R.id.pro_info_buy).getImageView();
        buy.setSelected(true);
        buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shopInfo != null) {
                    if (!v.isSelected()) {
                        Map<String, Object> mMap = PreferenceUtil.readObject(context, "userInfo");
                        if (mMap == null) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            // Buying skips the saved cart. Quantity, total and rebate are set on
                            // productInfo, which is wrapped alone in a one-shop CarBean for order
                            // submission. For example, needPrice 12.5 and buyCount 2 give a total
                            // of 25.0.
                            productInfo.setBuyNum(buyCount);
                            productInfo.setTotalPrice(needPrice * buyCount);
                            productInfo.setBackMoney(backPrice * buyCount);
                            CarBean carBean = new CarBean();
                            carBean.setShopInfo(shopInfo);
                            List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
                            productInfos.add(productInfo);
                            carBean.setProductInfos(productInfos);
                            Intent intent = new Intent(context, SubmitOrderActivity.class);
                            intent.putExtra("carBean", carBean);
                            context.startActivity(intent);
                        }
                    } else {
                        specPopupwindows.setVisibility(View.VISIBLE);
                        specPopupwindows.setFocusable(true);
                        specPopupwindows.setFocusableInTouchMode(true);
                        specPopupwindows.requestFocus();
                    }
                }
            }
        });
        // The three requests run independently of one another. popupWindows() binds proCount,
        // buyNum, the spinner and the spec list that the response handlers write to, so it has to
        // stay in onCreate.
        getProPromo();
        getSpec();
        getShopInfo();
        popupWindows();
    }

    @Override
    public void onBackPressed() {
        // Stops image loading before the default back handling.
        imageLoader.stop();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps onTick and onFinish from touching views once the screen
        // is destroyed.
        if (promoCount != null) {
            promoCount.cancel();
        }
        // Both the memory and disc image caches are cleared when the screen goes away.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
    }

    /**
     * Asks for this product's rebate promotion, which promoHandler then shows.
     */
    private void getProPromo() {
        BackPromotionRequest request = new BackPromotionRequest();
        request.productId = productInfo.id;
        APITask task = new APITask(aquery, request, promoHandler);
        task.start(context);
    }

    private UserInfo userInfo;

    /**
     * Adds the current quantity of the chosen variant to the user's saved cart. The cart is a list
     * of CarBean, one per shop, saved as a map under the user id. The caller has already checked
     * that userInfo is stored, since mMap is read here without a null check.
     */
    private void createCarBean() {
        isNewShop = true;
        // Quantity, total and rebate are set on productInfo first, so a brand-new cart line
        // carries this add's values.
        productInfo.setBuyNum(buyCount);
        productInfo.setTotalPrice(needPrice * buyCount);
        productInfo.setBackMoney(backPrice * buyCount);
        Map<String, Object> mMap = PreferenceUtil.readObject(context, "userInfo");
        userInfo = (UserInfo) mMap.get("userInfo");
        // An existing saved cart replaces carBeans. Otherwise, a bundle for this shop is seeded so
        // the loop below finds it and creates its product list.
        if (PreferenceUtil.readObject(context, userInfo.id + "") != null) {
            Map<String, Object> cbMap = PreferenceUtil.readObject(context, userInfo.id + "");
            carBeans = (List<CarBean>) cbMap.get("carBeans");
        } else {
            CarBean carBean = new CarBean();
            carBean.setShopInfo(shopInfo);
            carBeans.add(carBean);
        }
        for (int i = 0; i < carBeans.size(); i++) {
            // Only the first bundle with this shop id is updated.
            if (carBeans.get(i).getShopInfo().id == shopInfo.id) {
                if (carBeans.get(i).getProductInfos() == null) {
                    List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
                    carBeans.get(i).setProductInfos(productInfos);
                }
                List<ProductInfo> productInfos = carBeans.get(i).getProductInfos();
                boolean isNewPro = true;
                if (productInfos.size() != 0) {
                    for (int j = 0; j < productInfos.size(); j++) {
                        if (productInfos.get(j).id == productInfo.id
                                && productInfos.get(j).getSpecVal().equals(productInfo.getSpecVal())) {
                            isNewPro = false;
                            // Merging is refused when the summed quantity would exceed the shown
                            // stock. With 2 in the cart, buyCount 3 and stock 4, 5 > 4 shows a
                            // toast and returns without saving anything.
                            if ((productInfos.get(j).getBuyNum() + buyCount) > Integer.valueOf(proCount.getText()
                                    .toString())) {
                                SCToastUtil.showToast(context, "亲，都被你买光了！土豪，咱们做朋友吧");
                                return;
                            } else {
                                // Each total grows by this add's share. For example, needPrice
                                // 10.0 and buyCount 3 add 3 to the quantity and 30.0 to the total.
                                productInfos.get(j).setBuyNum(productInfos.get(j).getBuyNum() + buyCount);
                                productInfos.get(j).setTotalPrice(
                                        productInfos.get(j).getTotalPrice() + needPrice * buyCount);
                                productInfos.get(j).setBackMoney(
                                        productInfos.get(j).getBackMoney() + backPrice * buyCount);
                                carBeans.get(i).getProductInfos().set(j, productInfos.get(j));
                            }
                            break;
                        }
                    }
                    if (isNewPro) {
                        carBeans.get(i).getProductInfos().add(productInfo);
                    }
                } else {
                    carBeans.get(i).getProductInfos().add(productInfo);
                }
                isNewShop = false;
                break;
            }
        }
        // No bundle matched this shop, so a new one holding just this product is appended.
        if (isNewShop) {
            CarBean carBean = new CarBean();
            carBean.setShopInfo(shopInfo);
            if (carBean.getProductInfos() == null) {
                List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
                carBean.setProductInfos(productInfos);
            }
            carBean.getProductInfos().add(productInfo);
            carBeans.add(carBean);
        }
        // Saving writes the whole list back under the user id, replacing the previously stored
        // cart.
        map.put("carBeans", carBeans);
        PreferenceUtil.saveObject(context, userInfo.id + "", map);
        SCToastUtil.showToast(context, "加入成功");
    }

    /**
     * Full-screen voucher sheet that shows itself from its constructor and loads the shop's
     * vouchers into a fresh CashAdapter.
     */
    class CashPopupWindows extends PopupWindow implements View.OnClickListener {

        public CashPopupWindows(Context context, View parent) {
            View view = View.inflate(context, R.layout.cash_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // A non-null background lets the focusable popup close on outside touches and on the
            // back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            update();
            cashClose = (ImageView) view.findViewById(R.id.cash_close);
            cashClose.setOnClickListener(this);
            cashList = (ListView) view.findViewById(R.id.cash_list);
            // A new adapter is created for each popup, and cashHandler refreshes whichever one was
            // created last.
            cashAdapter = new CashAdapter(ProductActivity.this);
            cashList.setAdapter(cashAdapter);
            // Emptying the shared list before the request keeps a reopened popup from showing
            // vouchers twice. getShopCash needs shopInfo, which the click handler checks first.
            cashDolls.removeAll(cashDolls);
            getShopCash();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cash_close:
                    dismiss();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_layout:
                // Vouchers need the shop id, so the popup opens only after shop info has loaded.
                if (shopInfo != null) {
                    new CashPopupWindows(context, v);
                }
                break;
            case R.id.pro_info_check_car:
                if (PreferenceUtil.readObject(context, "userInfo") == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
                } else {
                    Map<String, Object> mMap = PreferenceUtil.readObject(context, "userInfo");
                    userInfo = (UserInfo) mMap.get("userInfo");
                    // The cart counts as empty when nothing is stored under the user id or the
                    // stored map has no entries. Otherwise, the cart screen opens.
                    if (PreferenceUtil.readObject(context, userInfo.id + "") == null) {
                        SCToastUtil.showToast(context, "购物车里还没有货物哦");
                    } else {
                        if (PreferenceUtil.readObject(context, userInfo.id + "").size() == 0) {
                            SCToastUtil.showToast(context, "购物车里还没有货物哦");
                        } else {
                            startActivity(new Intent(context, CarActivity.class));
                        }
                    }
                }
                break;
            case R.id.product_collect:
                collectProduct();
                break;
            case R.id.pro_info_share:
                if (shopInfo != null) {
                    // The share link is built from the shop and product ids. The product bitmap is
                    // shared along with the product name as title and a fixed promotional
                    // sentence.
                    String targetUrl = "http://www.shop.example/" + shopInfo.id + "/item-" + productInfo.id + ".html";
                    String title = productInfo.name;
                    String content = productInfo.name + "，价格好给力，快来抢购。";
                    sharedFunction("", mPBitmap, targetUrl, title, content);
                }
                break;
            case R.id.pro_back:
                // Shows a one-button dialog explaining the rebate. The empty labels and null
                // listeners leave the other two buttons unused.
                showAlert("确认收货后，返利将到达您的钱包。返利只能用于购物。", "知道了", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dlg.dismiss();
                    }
                }, "", null, "", null);
                break;
            case R.id.select_layout:
                // The spec panel is a layout inside this screen, toggled between visible and gone.
                if (specPopupwindows.getVisibility() == View.VISIBLE) {
                    specPopupwindows.setVisibility(View.GONE);
                } else {
                    specPopupwindows.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pro_num_down:
                // A stock text of "0" blocks quantity changes. Otherwise, the quantity never drops
                // below 1.
                if ("0".equals(proCount.getText().toString())) {
                    SCToastUtil.showToast(context, "这种规格的商品暂时缺货");
                } else {
                    if (buyCount > 1) {
                        buyCount--;
                        selectNum.setText(buyCount + "");
                        buyNum.setText(buyCount + "");
                    }
                }
                break;
            case R.id.pro_num:
                // The typed quantity comes back through back(). money() is left empty for this
                // field.
                new EditTextPW(this, buyNum, "商品数量", new EditTextPW.CallBackEdit() {

                    @Override
                    public void money(String money) {

                    }

                    @Override
                    public void back(int count) {
                        // A typed quantity is clamped to the displayed stock and never drops below 1.
                        if (count > Integer.valueOf(proCount.getText().toString())) {
                            buyCount = Integer.valueOf(proCount.getText().toString());
                        } else if (count < 1) {
                            buyCount = 1;
                        } else {
                            buyCount = count;
                        }
                        selectNum.setText(buyCount + "");
                        buyNum.setText(buyCount + "");
                    }
                });
                break;
            case R.id.pro_num_up:
                if ("0".equals(proCount.getText().toString())) {
                    SCToastUtil.showToast(context, "这种规格的商品暂时缺货");
                } else {
                    // Raising the quantity stops at 99 with a toast, and silently at the shown
                    // stock. For example, with stock 3 and buyCount 3, it stays at 3.
                    if (buyCount < 99) {
                        if (buyCount < Integer.valueOf(proCount.getText().toString())) {
                            buyCount++;
                            selectNum.setText(buyCount + "");
                            buyNum.setText(buyCount + "");
                        }
                    } else {
                        SCToastUtil.showToast(context, "亲，已经买很多了");
                    }
                }
                break;
            case R.id.shop_layout:
                // Opens the shop page and closes this screen.
                if (shopInfo != null) {
                    Intent intent = new Intent(context, ShopDetailsActivity.class);
                    intent.putExtra("shopInfo", shopInfo);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.pro_info:
                Intent intent = new Intent(context, ProImagesActivity.class);
                // images is a comma-separated list, and entries equal to "0" are dropped. For
                // example, "a.jpg,0,b.jpg" passes a two-element array.
                String[] temp = productInfo.images.split(",");
                List<String> tempList = new ArrayList<String>();
                for (String str : temp) {
                    if (!str.equals("0")) {
                        tempList.add(str);
                    }
                }
                String[] images = new String[tempList.size()];
                for (int i = 0; i < tempList.size(); i++) {
                    images[i] = tempList.get(i);
                }
                intent.putExtra("images", images);
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the shop for this product, and shopHandler then continues with the delivery request.
     */
    private void getShopInfo() {
        GetShopInfoRequest request = new GetShopInfoRequest();
        request.id = productInfo.shopId;
        APITask task = new APITask(aquery, request, shopHandler);
        task.start(context);
    }

    /**
     * Sends the userId and sessionId stored in preferences. A not-logged-in reply from the server
     * leads to checkLoading().
     */
    private void collectProduct() {
        CollectProductRequest request = new CollectProductRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.productId = productInfo.id;
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        APITask task = new APITask(aquery, request, collectProHandler);
        task.start(context);
    }

    /**
     * Binds the spec panel views in the activity layout and seeds the stock and quantity text. It
     * writes selectNum, so it has to run after onCreate has bound that view.
     */
    public void popupWindows() {
        specPopupwindows = (LinearLayout) findViewById(R.id.spec_popupwindows);
        proCount = (TextView) findViewById(R.id.pro_count);
        proCount.setText(productInfo.count + "");
        numDown = (ImageView) findViewById(R.id.pro_num_down);
        numUp = (ImageView) findViewById(R.id.pro_num_up);
        numDown.setOnClickListener(this);
        numUp.setOnClickListener(this);
        buyNum = (TextView) findViewById(R.id.pro_num);
        buyNum.setOnClickListener(this);
        buyNum.setText(buyCount + "");
        selectNum.setText(buyCount + "");
        postLayout = (LinearLayout) findViewById(R.id.freight_layout);
        freight = (Spinner) findViewById(R.id.pro_freight);
        postFree = (TextView) findViewById(R.id.product_post);
        specAdapter = new SpecAdapter(context);
        specLV = (MyListView) findViewById(R.id.pro_spec_list);
        specLV.setAdapter(specAdapter);
        specTV = (LinearLayout) findViewById(R.id.spec_tv);
    }

    /**
     * Needs shopInfo, and it is only called from shopHandler after shopInfo is set.
     */
    private void getDeliveryList() {
        DeliveryListRequest request = new DeliveryListRequest();
        request.shopId = shopInfo.id;
        APITask task = new APITask(aquery, request, deliveryHandler);
        task.start(context);
    }

    private void getSpec() {
        ProSpecListRequest request = new ProSpecListRequest();
        request.productId = productInfo.id;
        APITask task = new APITask(aquery, request, specHandler);
        task.start(context);
    }

    /**
     * Fetches every variant of the product for goodsHandler.
     */
    private void getGoodsList() {
        GoodsListRequest request = new GoodsListRequest();
        request.productId = productInfo.id;
        APITask task = new APITask(aquery, request, goodsHandler);
        task.start(context);
    }

    /**
     * Records a chosen spec value and, once every group has a choice, applies the matching
     * variant. The id is stored in the slot of whichever group lists it, and the method returns
     * early while any slot is still 0. For example, with groups {11, 12} and {21, 22}, choosing 12
     * gives [12, 0] and returns, then choosing 21 gives [12, 21].
     */
    public void getGoods(int id) {
        for (int i = 0; i < productSpecBeans.size(); i++) {
            for (int j = 0; j < productSpecBeans.get(i).specValueList.size(); j++) {
                if (id == (int) productSpecBeans.get(i).specValueList.get(j).id) {
                    selectIds[i] = id;
                }
            }
        }
        for (int i = 0; i < this.selectIds.length; i++) {
            if (this.selectIds[i] == 0) {
                return;
            }
        }
        // The first variant whose value list contains every selected id wins. It sets the goods id
        // and price on productInfo and asks the server for its spec text.
        List<Integer> selected = new ArrayList<Integer>();
        GoodsBean goodsBean = new GoodsBean();
        for (int i = 0; i < this.selectIds.length; i++) {
            selected.add(selectIds[i]);
        }
        for (int i = 0; i < goodsBeans.size(); i++) {
            if (goodsBeans.get(i).specValueList.containsAll(selected)) {
                goodsBean = goodsBeans.get(i);
                productInfo.setGoodsId(goodsBean.id);
                productInfo.price = goodsBean.price;
                getGoodsSpecValue(goodsBean.id);
                break;
            }
        }
        // Stock decides the lock: a variant with stock unlocks both buttons, and zero stock keeps
        // them locked.
        if (goodsBean.stockCount != 0) {
            joinCar.setSelected(false);
            buy.setSelected(false);
        } else {
            joinCar.setSelected(true);
            buy.setSelected(true);
        }
        // Price, stock and quantity switch to the variant's values, so an earlier quantity choice
        // does not carry over.
        needPrice = goodsBean.price;
        proPrice.setText(goodsBean.price + "元");
        proCount.setText(goodsBean.stockCount + "");
        buyCount = 1;
        buyNum.setText(buyCount + "");
        selectNum.setText(buyCount + "");
    }

    /**
     * Fetches the readable spec text of one variant for goodsSpecHandler.
     */
    private void getGoodsSpecValue(long index) {
        GoodsSpecValRequest request = new GoodsSpecValRequest();
        request.goodsId = index;
        APITask task = new APITask(aquery, request, goodsSpecHandler);
        task.start(context);
    }

    /**
     * Fetches the shop's vouchers into cashDolls through cashHandler.
     */
    private void getShopCash() {
        GetShopCashDollRequest request = new GetShopCashDollRequest();
        request.shopId = shopInfo.id;
        APITask task = new APITask(aquery, request, cashHandler);
        task.start(context);
    }

    /**
     * Claims one voucher for the stored user, using the stored session id.
     */
    public void takeCashDoll(CashDoll item) {
        TakeCashDollRequest request = new TakeCashDollRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.dollId = item.id;
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        APITask task = new APITask(aquery, request, takeHandler);
        task.start(context);
    }

    /**
     * Countdown to the promotion's end. Each tick rewrites backDate, and finishing hides the
     * rebate and time rows.
     */
    public class MyCount extends CountDownTimer {
        
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onFinish() {
            backLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are split into days, hours, minutes and seconds. For example, 90061000 ms
            // gives 90061 s, shown as 1天1时1分1秒.
            long s = millisUntilFinished / 1000;
            String str = (s / 86400) + "天" + (s / 3600 % 24) + "时" + (s / 60 % 60) + "分" + (s % 60) + "秒";
            backDate.setText(str);
        }
    }
}

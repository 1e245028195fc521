/*
 * Shows one product on two ViewPager pages, info and details, and keeps the header tabs' selected
 * state in step with the page. Loading starts from the product tab click in onCreate: the
 * promotion endpoint is tried first, and the plain product endpoint is used on NO_DATA. Each
 * success runs updateUI, which chains the spec list, spec prompt and goods list requests and
 * caches spec values and goods rows in Realm for the spec popup. Buy and add-to-cart both fill one
 * ProCar through createProCar; a product with specs but no chosen goods first broadcasts
 * ShowSpecPW, whose receiver opens the spec popup and resumes from its callbacks. onDestroy wipes
 * the cached rows and closes Realm.
 */
package com.mellavo.weidiangg.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.CollectGoodsDb;
import com.mellavo.weidiangg.db.GoodsDb;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.db.SpecValueDb;
import com.mellavo.weidiangg.entry.CollectDbForGoods;
import com.mellavo.weidiangg.entry.Goods;
import com.mellavo.weidiangg.entry.GoodsBean;
import com.mellavo.weidiangg.entry.ProCar;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.ProductSpec;
import com.mellavo.weidiangg.entry.SpecValue;
import com.mellavo.weidiangg.entry.api.CancelCollProductApi;
import com.mellavo.weidiangg.entry.api.CollectProductApi;
import com.mellavo.weidiangg.entry.api.GetBackPromotionApi;
import com.mellavo.weidiangg.entry.api.GetGoodsListApi;
import com.mellavo.weidiangg.entry.api.GetGoodsSpecValApi;
import com.mellavo.weidiangg.entry.api.GetProductApi;
import com.mellavo.weidiangg.entry.api.GetProductSpecListApi;
import com.mellavo.weidiangg.fargment.product.ProductDetailsFrag;
import com.mellavo.weidiangg.fargment.product.ProductInfoFrag;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.windows.ProductSpecPW;
import com.mellavo.weidiangg.windows.SharePW;
import com.mellavo.weidiangg.windows.TextPW;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.DateUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.XPermissionUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Activity
 */
public class ProductDetailsActivity extends BaseActivity {

    @Bind(R.id.product_linear)
    LinearLayout productLinear;
    @Bind(R.id.details_linear)
    LinearLayout detailsLinear;
    @Bind(R.id.pro_collect)
    ImageView proCollect;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.car_red)
    TextView carRed;
    /**
     * Id from the launching intent, default 0. It is used by the promotion, product, goods list
     * and collect requests and as the ProCar id.
     */
    private Long productId = 0L;
    /**
     * Passed unchanged to ProductInfoFrag.updateUI.
     */
    private boolean isFinish = false;
    /**
     * When true, the cart button returns result 1 and finishes instead of opening CarActivity.
     */
    private boolean isCarFinish = false;
    /**
     * Allows cancelling the collection. Leaving returns result 10 once the icon is no longer
     * selected.
     */
    private boolean isCollect = false;

    private ProductInfoFrag productInfoFrag;
    private ProductDetailsFrag productDetailsFrag;
    /**
     * Header tab currently selected. onPageSelected deselects it before selecting the new one, so
     * it must be set before the first page change.
     */
    private View selectView;

    /**
     * Null until a load succeeds; checkWifi and the buy, cart and share paths depend on that test.
     */
    private ProductInfo productInfo;
    /**
     * Only set by the promotion path; after the GetProductApi fallback it stays null and is passed
     * that way to ProductInfoFrag.updateUI.
     */
    private Product product;

    /**
     * Empty until the spec list loads. While empty, buy and cart skip the spec popup.
     */
    private List<ProductSpec> productSpecs = new ArrayList<>();
    private List<GoodsBean> goodsBeens = new ArrayList<>();

    private CollectGoodsDb collectGoodsDb;
    /**
     * Sent by the cancel-collect request; 0 when the intent has none.
     */
    private long collectId = 0;
    private Realm realm;

    private SpecValueDb specValueDb;
    private GoodsDb goodsDb;
    private ProCarDb proCarDb;
    /**
     * One reusable cart entry, refilled by createProCar before each save.
     */
    private ProCar proCar;

    private ShowSpecPWReceiver showSpecPWReceiver;
    private CheckProductReceiver checkProductReceiver;

    /**
     * Static code of the last collect action: 1 for collect, 2 for cancel. When request 2 returns
     * result 1, onActivityResult repeats the matching call; 3 runs the fragment's TakeCashDollApi.
     */
    public static int callType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_product_details);
        ButterKnife.bind(this);
        // Missing extras fall back to 0 or false, which turns off the collect-list, finish and
        // cart-return behaviour.
        productId = getIntent().getLongExtra("productId", 0);
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        isCarFinish = getIntent().getBooleanExtra("isCarFinish", false);
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        collectId = getIntent().getLongExtra("collectId", 0);
        // One Realm instance is shared by the four Db helpers. It is closed in onDestroy, so none
        // of them may be used after that.
        realm = Realm.getDefaultInstance();
        collectGoodsDb = new CollectGoodsDb(realm);
        specValueDb = new SpecValueDb(realm);
        goodsDb = new GoodsDb(realm);
        proCarDb = new ProCarDb(realm);
        proCar = new ProCar();
        // The cart badge shows only when getProCarForShopId returns a non-empty list.
        carRed.setVisibility(proCarDb.getProCarForShopId().size() == 0 ? View.GONE : View.VISIBLE);

        showSpecPWReceiver = new ShowSpecPWReceiver();
        // The join_car and buy branches below send ShowSpecPW. Both receivers stay registered
        // until onDestroy.
        registerReceiver(showSpecPWReceiver, new IntentFilter("ShowSpecPW"));
        checkProductReceiver = new CheckProductReceiver();
        registerReceiver(checkProductReceiver, new IntentFilter("checkProduct"));

        // instantiateItem stores each created or restored fragment in a field, so productInfoFrag and
        // productDetailsFrag are the instances the adapter is showing.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the FragmentManager holds no fragment for the position;
                // getCount of 2 limits positions to 0 and 1.
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        productInfoFrag = new ProductInfoFrag();
                        fragment = productInfoFrag;
                        break;
                    case 1:
                        productDetailsFrag = new ProductDetailsFrag();
                        fragment = productDetailsFrag;
                        break;
                }

                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // The else branch treats every non-zero position as the details page, which holds
                // because getCount is 2.
                if (position == 0) {
                    productInfoFrag = (ProductInfoFrag) fragment;
                } else {
                    productDetailsFrag = (ProductDetailsFrag) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // selectView is never null here because onCreate sets it before the adapter can
                // change pages.
                selectView.setSelected(false);
                switch (i) {
                    case 0:
                        productLinear.setSelected(true);
                        selectView = productLinear;
                        break;
                    case 1:
                        detailsLinear.setSelected(true);
                        selectView = detailsLinear;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Marks the product tab and calls the click handler directly. That shows page 0 and starts
        // the first load, because productInfo is still null.
        selectView = productLinear;
        productLinear.setSelected(true);
        onViewClicked(selectView);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Spec values and goods rows are cached only for this screen, so they are cleared before
        // Realm closes. The Db references are then dropped.
        specValueDb.deleteAll();
        goodsDb.deleteAll();
        realm.close();
        collectGoodsDb = null;
        specValueDb = null;
        goodsDb = null;
        proCarDb = null;
        if(showSpecPWReceiver != null) {
            unregisterReceiver(showSpecPWReceiver);
            showSpecPWReceiver = null;
        }
        if(checkProductReceiver != null) {
            unregisterReceiver(checkProductReceiver);
            checkProductReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        // Only the back key is consumed; every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isDown = true;
            // Result 10 is set only for a screen opened from a collection whose icon is no longer
            // selected.
            if (isCollect && !proCollect.isSelected()) {
                setResult(10);
            }
            finish();
        }

        return isDown;
    }

    /**
     * Single handler for every tab and button, and also called from onCreate.
     */
    @OnClick({R.id.back, R.id.product_linear, R.id.details_linear, R.id.pro_collect,
            R.id.pro_share, R.id.car_relative, R.id.join_car, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (isCollect && !proCollect.isSelected()) {
                    setResult(10);
                }
                finish();
                break;
            case R.id.product_linear:
                viewPager.setCurrentItem(0);
                // Tapping the product tab retries loading while no product has arrived.
                if(productInfo == null) GetBackPromotionApi();
                break;
            case R.id.details_linear:
                viewPager.setCurrentItem(1);
                break;
            case R.id.pro_collect:
                // A selected icon means collected. Cancelling only happens for a screen opened
                // with isCollect; otherwise tapping a selected icon does nothing.
                if (proCollect.isSelected()) {
                    if (isCollect) CancelCollProductApi();
                } else {
                    CollectProductApi();
                }
                break;
            case R.id.pro_share: {
                gotoAlbumActivity();
            }
            break;
            case R.id.car_relative:
                // Returning result 1 and finishing replaces opening CarActivity. Otherwise,
                // request 104 refreshes the badge in onActivityResult when it returns result 1.
                if(isCarFinish) {
                    setResult(1);
                    finish();
                } else {
                    startActivityForResult(new Intent(this, CarActivity.class), 104);
                }
                break;
            case R.id.join_car:
                // checkWifi returns false while productInfo is null, so the goodsId test below
                // never sees null. With no specs or a goods already chosen, the item goes straight
                // to the cart; otherwise the spec popup is asked to continue with gotoCar.
                if (checkWifi()) {
                    if (productSpecs.size() == 0 || productInfo.getGoodsId() != 0) {
                        gotoCar();
                    } else {
                        Intent intent = new Intent("ShowSpecPW");
                        intent.putExtra("isBuy", true);
                        intent.putExtra("isCar", true);
                        sendBroadcast(intent);
                    }
                }
                break;
            case R.id.buy:
                if (checkWifi()) {
                    // Same test as join_car, but the popup is told to continue with gotoBuy
                    // because isCar is false.
                    if (productSpecs.size() == 0 || productInfo.getGoodsId() != 0) {
                        gotoBuy();
                    } else {
                        Intent intent = new Intent("ShowSpecPW");
                        intent.putExtra("isBuy", true);
                        intent.putExtra("isCar", false);
                        sendBroadcast(intent);
                    }
                }
                break;
        }
    }

    /**
     * 分享商品
     */
    private void gotoAlbumActivity() {
        // Needs the loaded productInfo. Storage permissions are requested with code 2, and their
        // result arrives through onRequestPermissionsResult.
        if(checkWifi()) {
            XPermissionUtils.requestPermissions(this, 2,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            //权限通过后的回调
                            final String targetUrl = "http://www.shop.example/" + productInfo.getShopId() + "/item-" + productInfo.getId() + ".html";
                            final String title = productInfo.getName();
                            final String content = productInfo.getName() + "，价格好给力，快来抢购。";
                            // The image URL has its YM0000 token replaced before loading. The
                            // share popup opens only once Glide delivers the bitmap; no
                            // load-failure callback is overridden.
                            Glide.with(ProductDetailsActivity.this).load(productInfo.getImage().replace("YM0000", "430X430")).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    UMImage image = new UMImage(ProductDetailsActivity.this, resource);

                                    new SharePW(ProductDetailsActivity.this, productLinear, image, title, content, targetUrl);
                                }
                            });
                        }
                        @Override
                        public void onPermissionDenied() {
                            //权限拒绝后的回调
                        }
                    });
        }
    }

    /**
     * Every request code is forwarded, including code 2 used by gotoAlbumActivity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 将请求权限的结果传给工具类
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 商品促销接口
     */
    private void GetBackPromotionApi() {
        GetBackPromotionApi getBackPromotionApi = new GetBackPromotionApi(new HttpOnNextListener<Product>() {
            @Override
            public void onNext(Product o) {
                // On success, product and its nested ProductInfo are both set before the UI
                // refresh.
                product = o;
                productInfo = product.getProduct();
                updateUI();
            }

            @Override
            public void onError(Throwable e) {
                // Only a NO_DATA HttpTimeException falls back to GetProductApi. Any other error
                // leaves productInfo null, so checkWifi will offer a reload.
                if (e instanceof HttpTimeException && ((HttpTimeException) e).getCode() == HttpTimeException.NO_DATA) {
                    GetProductApi();
                }
            }
        }, this);
        getBackPromotionApi.setProductId(productId);
        // The promotion query goes through HttpGGManager, while the plain product query below uses
        // HttpManager.
        HttpGGManager.getInstance().doHttpDeal(getBackPromotionApi);
    }

    /**
     * 查询商品详情
     */
    private void GetProductApi() {
        GetProductApi getProductApi = new GetProductApi(new HttpOnNextListener<ProductInfo>() {
            @Override
            public void onNext(ProductInfo result) {
                // Fallback path: only productInfo changes, and product keeps its previous value.
                productInfo = result;
                updateUI();
            }
        }, this);
        getProductApi.setId(productId);
        HttpManager.getInstance().doHttpDeal(getProductApi);
    }

    private boolean checkWifi() {
        boolean ok = true;
        // Returns true once productInfo has loaded. Otherwise it shows a TextPW whose confirm
        // retries GetBackPromotionApi, and returns false.
        if(productInfo == null) {
            new TextPW(this, productLinear, "重新加载", "商品加载失败，请重试！", new TextPW.CallBack() {
                @Override
                public void sure() {
                    GetBackPromotionApi();
                }

                @Override
                public void cancel() {

                }
            });
            ok = false;
        }
        return ok;
    }

    private void updateUI() {
        // The collect icon is taken from the local CollectGoodsDb, not the server. Both fragments
        // must already exist through the ViewPager adapter.
        proCollect.setSelected(!collectGoodsDb.noData(productId));
        productInfoFrag.updateUI(product, productInfo, isFinish);
        productDetailsFrag.updateUI(productInfo);
        // Starts the spec chain: spec list, then updateSpecUI, then the goods list.
        GetProductSpecListApi();
    }

    /**
     * 创建ProCar对象
     */
    private void createProCar() {
        proCar.setId(productId);
        proCar.setFootTypeId(productInfo.getFootTypeId());
        proCar.setFootTypeName(productInfo.getFootTypeName());
        proCar.setName(productInfo.getName());
        // Shop fields come from the static ProductInfoFrag.shopInfo, which must be non-null here.
        proCar.setShopId(ProductInfoFrag.shopInfo.getId());
        proCar.setShopName(ProductInfoFrag.shopInfo.getName());
        proCar.setShopImage(ProductInfoFrag.shopInfo.getImage());
        // With no chosen goods (goodsId 0) the product price is used; otherwise the chosen goods'
        // single price is used.
        proCar.setPrice(productInfo.getGoodsId() == 0 ? productInfo.getPrice() : productInfo.getSinglePrice());
        proCar.setValue(productInfo.getValue());
        proCar.setImage(productInfo.getImage());
        proCar.setCount(productInfo.getCount());
        proCar.setPostFree(productInfo.getPostFree());
        proCar.setGoodsId(productInfo.getGoodsId());
        proCar.setSpecVal(productInfo.getSpecVal());
        proCar.setDeliveryTypeId(productInfo.getDeliveryTypeId());
        proCar.setPostPay(productInfo.getPostPay());
        proCar.setBuyNum(productInfo.getBuyNum());
        proCar.setSinglePrice(productInfo.getSinglePrice());
        proCar.setGoodsCount(productInfo.getGoodsCount());
        proCar.setTotalPrice(productInfo.getTotalPrice());
        proCar.setBackMoney(productInfo.getBackMoney());
        proCar.setDelete(false);
        proCar.setCreateTime(DateUtil.toDay());
    }

    /**
     * 跳转购买
     */
    private void gotoBuy() {
        // Stock is checked on count for a product without chosen goods and on goodsCount for
        // chosen goods; either at 0 shows a toast and stops. Example: goodsId 12 with goodsCount 0
        // stops with the spec toast even if count is 5.
        if(productInfo != null) {
            if (productInfo.getGoodsId() == 0) {
                if (productInfo.getCount() == 0) {
                    SCToastUtil.showToast(context, "该商品暂无库存");
                    return;
                }
            } else {
                if (productInfo.getGoodsCount() == 0) {
                    SCToastUtil.showToast(context, "该规格暂无库存");
                    return;
                }
            }
            createProCar();
            // Every stored cart row is updated with false before this entry is saved with delete
            // set to true. When request 105 returns result 1, cart rows are deleted and this
            // screen finishes.
            proCarDb.updateAllProCar(false);
            proCar.setDelete(true);
            proCarDb.saveProCar(proCar);
            startActivityForResult(new Intent(this, PayProductActivity.class), 105);
        }
    }

    /**
     * 加入购物车
     */
    private void gotoCar() {
        createProCar();
        // Saves the entry as createProCar left it, with delete false, and shows the badge without
        // re-querying the table.
        proCarDb.saveProCar(proCar);
        carRed.setVisibility(View.VISIBLE);
        SCToastUtil.showToast(context, "已加入购物车");
    }

    /**
     * 查询商品规格属性列表
     */
    private void GetProductSpecListApi() {
        GetProductSpecListApi getProductSpecListApi = new GetProductSpecListApi(new HttpOnNextListener<List<ProductSpec>>() {
            @Override
            public void onNext(List<ProductSpec> o) {
                // Each value of each spec is saved as a new SpecValue carrying its spec's id and
                // name, giving ProductSpecPW a flat table. An empty list ends the chain here, so
                // goods are not fetched for a product without specs.
                productSpecs = o;
                if(productSpecs.size() != 0) {
                    for (ProductSpec productSpec : productSpecs) {
                        List<SpecValue> specValues = productSpec.getSpecValueList();
                        for (SpecValue specValue : specValues) {
                            SpecValue specValue1 = new SpecValue(specValue.getId(), specValue.getValue(),
                                    false, true, productSpec.getId(), productSpec.getName());
                            specValueDb.saveSpecValue(specValue1);
                        }
                    }
                    updateSpecUI();
                }
            }
        }, this);
        // Uses productInfo.getId() rather than productId, so productInfo must be loaded first.
        getProductSpecListApi.setProductId(productInfo.getId());
        HttpGGManager.getInstance().doHttpDeal(getProductSpecListApi);
    }

    /**
     * 更新商品详情规格UI
     */
    private void updateSpecUI() {
        String specName = "选择";
        // Builds the prompt from the spec names; for example, specs 颜色 and 尺码 give 选择颜色、尺码、数量.
        for(ProductSpec productSpec : productSpecs) {
            specName += productSpec.getName() + "、";
        }
        specName += "数量";
        productInfoFrag.setSpecName(specName);
        // Clears any previously chosen spec text, then requests the goods list again.
        productInfo.setSpecVal("");
        GetGoodsListApi();
    }

    /**
     * 获取商品规格列表
     */
    private void GetGoodsListApi() {
        GetGoodsListApi getGoodsListApi = new GetGoodsListApi(new HttpOnNextListener<List<GoodsBean>>() {
            @Override
            public void onNext(List<GoodsBean> o) {
                goodsBeens = o;
                for (GoodsBean goodsBean : goodsBeens) {
                    Goods goods = new Goods();
                    goods.setId(goodsBean.getId());
                    goods.setGoodsId(goodsBean.getGoodsId());
                    goods.setPrice(goodsBean.getPrice());
                    goods.setStockCount(goodsBean.getStockCount());
                    goods.setEnable(goodsBean.getEnable());
                    String v = "";
                    // Joins the spec values with commas and drops the trailing comma; for example,
                    // [3, 7] becomes 3,7.
                    for(int i = 0; i < goodsBean.getSpecValueList().size(); i++) {
                        v += goodsBean.getSpecValueList().get(i) + ",";
                    }
                    goods.setSpecValues(v.substring(0, v.length()-1));
                    goodsDb.saveGoods(goods);
                }
            }
        }, this);
        getGoodsListApi.setProductId(productId);
        HttpGGManager.getInstance().doHttpDeal(getGoodsListApi);
    }

    /**
     * 根据规格id查商品规格值
     */
    private void GetGoodsSpecValApi(Long goodsId, boolean isBuy, boolean isCar) {
        GetGoodsSpecValApi getGoodsSpecValApi = new GetGoodsSpecValApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                // The returned text becomes both the prompt and productInfo's specVal, which
                // createProCar copies into the cart entry. Only when isBuy is set does the flow
                // continue to cart or purchase.
                productInfoFrag.setSpecName("选择" + o + " 数量：" + productInfo.getBuyNum());
                productInfo.setSpecVal(o);
                if (isBuy) {
                    if (isCar) {
                        gotoCar();
                    } else {
                        gotoBuy();
                    }
                }
            }
        }, this);
        getGoodsSpecValApi.setGoodsId(goodsId);
        HttpGGManager.getInstance().doHttpDeal(getGoodsSpecValApi);
    }

    /**
     * 商品收藏API
     */
    private void CollectProductApi() {
        // Records this action so onActivityResult can repeat it.
        callType = 1;
        CollectProductApi api = new CollectProductApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object flag) {
                SCToastUtil.showToast(context, "收藏成功");
                proCollect.setSelected(true);
                // The local row keyed by productId and userId is what updateUI reads to mark the
                // icon.
                collectGoodsDb.saveCollect(new CollectDbForGoods(productId, userId));
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof HttpTimeException) {
                    // An error whose message says the item is already collected is treated as
                    // success and synced into the local table.
                    if(e.getMessage().contains("您已经收藏")) {
                        collectGoodsDb.saveCollect(new CollectDbForGoods(productId, userId));
                        proCollect.setSelected(true);
                    }
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setProductId(productId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * 取消商品收藏API
     */
    private void CancelCollProductApi() {
        // Records this action so onActivityResult can repeat it.
        callType = 2;
        CancelCollProductApi api = new CancelCollProductApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                proCollect.setSelected(false);
                // Server cancellation uses collectId from the intent, but the local row is removed
                // by productId.
                collectGoodsDb.deleteGoodsCollect(productId);
            }
        }, this);
        api.setId(collectId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 returning result 1 repeats the action recorded in callType; other callType
        // values do nothing.
        if(requestCode == 2 && resultCode == 1) {
            switch (callType) {
                case 1:
                    CollectProductApi();
                    break;
                case 2:
                    CancelCollProductApi();
                    break;
                case 3:
                    productInfoFrag.TakeCashDollApi();
                    break;
            }
        } else if(requestCode == 104 && resultCode == 1) {
            // Returning from CarActivity refreshes the badge from the table.
            carRed.setVisibility(proCarDb.getProCarForShopId().size() == 0 ? View.GONE : View.VISIBLE);
        } else if(requestCode == 105 && resultCode == 1) {
            // A completed purchase deletes cart rows through deleteProCar and closes this screen.
            proCarDb.deleteProCar();
            finish();
        } else {
            // All other results are handed to UMShareAPI, including the codes above when their
            // result code is not 1.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 商品规格监听器
     */
    private class ShowSpecPWReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras default to false, so a broadcast without them only opens the popup.
            final boolean isBuy = intent.getBooleanExtra("isBuy", false);
            final boolean isCar = intent.getBooleanExtra("isCar", false);
            if(checkWifi()) {
                new ProductSpecPW(ProductDetailsActivity.this, productLinear, productInfo, productSpecs, specValueDb, goodsDb, new ProductSpecPW.CallBack() {
                    @Override
                    public void buy(ProductInfo info) {
                        productInfo = info;
                        // With specs, a chosen goodsId fetches its spec text and then continues to
                        // cart or buy. goodsId 0 only rebuilds the prompt, so nothing is bought.
                        // Without specs, the flow goes straight to cart or buy.
                        if (productSpecs.size() != 0) {
                            if (productInfo.getGoodsId() != 0) {
                                GetGoodsSpecValApi(productInfo.getGoodsId(), isBuy, isCar);
                            } else {
                                updateSpecUI();
                            }
                        } else {
                            productInfoFrag.setSpecName("选择数量：" + productInfo.getBuyNum());
                            if (isCar) {
                                gotoCar();
                            } else {
                                gotoBuy();
                            }
                        }
                    }

                    @Override
                    public void close(ProductInfo info) {
                        productInfo = info;
                        if (productSpecs.size() != 0) {
                            if (productInfo.getGoodsId() != 0) {
                                // Closing passes isBuy as false, so the spec text is updated but
                                // nothing is bought.
                                GetGoodsSpecValApi(productInfo.getGoodsId(), false, isCar);
                            } else {
                                updateSpecUI();
                            }
                        } else {
                            productInfoFrag.setSpecName("选择数量：" + productInfo.getBuyNum());
                        }
                    }
                });
            }
        }
    }

    /**
     * 检查商品详情是否加载的监听器
     */
    private class CheckProductReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any checkProduct broadcast shows the reload prompt if productInfo has not loaded.
            checkWifi();
        }
    }
}

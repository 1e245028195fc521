/*
 * Shows one shop: header, banner images, vouchers and a paged two-column product grid, with
 * collect, share, cart and category actions. onCreate reads the shop id, opens one Realm instance
 * shared by the cart, voucher and collection helpers, and requests the shop; only its reply runs
 * updateTopUI, which sizes the header and fires the product-list, count, voucher and category
 * requests. Paging, category filtering and local sorting all act on the adapter's data through
 * pageNo and categoryId. callType remembers the last network action so onActivityResult can resend
 * it.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.mellavo.weidiangg.adapter.CashDollAdapter;
import com.mellavo.weidiangg.adapter.ProductInfoAdapter;
import com.mellavo.weidiangg.db.CollectShopDb;
import com.mellavo.weidiangg.db.ProCarDb;
import com.mellavo.weidiangg.db.TakeCashDb;
import com.mellavo.weidiangg.entry.CashDoll;
import com.mellavo.weidiangg.entry.CollectDbForShop;
import com.mellavo.weidiangg.entry.FootType;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.entry.TakeCash;
import com.mellavo.weidiangg.entry.api.CollectShopApi;
import com.mellavo.weidiangg.entry.api.FoodTypeByShopApi;
import com.mellavo.weidiangg.entry.api.GetProductCountApi;
import com.mellavo.weidiangg.entry.api.GetShopApi;
import com.mellavo.weidiangg.entry.api.GetShopCashDollApi;
import com.mellavo.weidiangg.entry.api.LessCollectApi;
import com.mellavo.weidiangg.entry.api.ShopProductListApi;
import com.mellavo.weidiangg.entry.api.TakeCashDollApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.utils.AutoAd;
import com.mellavo.weidiangg.windows.LinkPW;
import com.mellavo.weidiangg.windows.ProCategoryPW;
import com.mellavo.weidiangg.windows.SharePW;
import com.mellavo.weidiangg.windows.TextPW;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;
import com.pelvano.ymhttp.utils.XPermissionUtils;
import com.pelvano.ymhttp.views.MyViewPager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity {

    @Bind(R.id.search_pro)
    EditText searchPro;
    @Bind(R.id.car_red)
    TextView carRed;
    @Bind(R.id.price_arrow)
    ImageView priceArrow;
    @Bind(R.id.goods_list)
    RecyclerView goodsList;
    @Bind(R.id.view_pager)
    MyViewPager viewPager;
    @Bind(R.id.alpha_relative)
    RelativeLayout alphaRelative;
    @Bind(R.id.shop_image)
    ImageView shopImage;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.link_shop)
    TextView linkShop;
    @Bind(R.id.collect_shop)
    TextView collectShop;
    @Bind(R.id.all_product)
    TextView allProduct;
    @Bind(R.id.shop_browser)
    TextView shopBrowser;
    @Bind(R.id.collect_num)
    TextView collectNum;
    @Bind(R.id.cash_list)
    RecyclerView cashList;
    @Bind(R.id.cash_linear)
    LinearLayout cashLinear;

    private ProductInfoAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Shop id from the intent, 0 when neither extra is present; every request on this screen is
     * keyed by it.
     */
    private Long shopId;
    /**
     * 0 means no category filter; search_all resets it to 0.
     */
    private long categoryId = 0;
    /**
     * 1-based page of the product list; raised before each load-more request and reset to 1 when
     * the category changes.
     */
    private int pageNo = 1;
    private CollectShopDb collectShopDb;
    private List<CashDoll> cashDolls = new ArrayList<>();
    private CashDollAdapter cashDollAdapter;
    private ShopInfo shopInfo;
    private TakeCashDb takeCashDb;
    private List<FootType> footTypes = new ArrayList<>();
    /**
     * Starts false, so the first price tap flips it to true and sorts ascending.
     */
    private boolean priceUp;
    private int callType = 0;//0没有操作，1收藏；2取消收藏；3领取抵金劵
    /**
     * When true, the cart button finishes this screen instead of opening CarActivity; the flag is
     * also passed on to product details.
     */
    private boolean isCarFinish = false;
    /**
     * Voucher last tapped; TakeCashDollApi reads it when sending, including a resend from
     * onActivityResult.
     */
    private long dollId = 0;
    /**
     * Set when opened from the collection list; only then can the collect button cancel a
     * collection, and leaving with the button unselected returns result 10.
     */
    private boolean isCollect = false;
    /**
     * Server id of the collection record that LessCollectApi cancels; 0 when the intent does not
     * carry it.
     */
    private long collectId = 0;
    private ProCarDb proCarDb;
    private AutoAd autoAd;
    /**
     * Opened in onCreate and closed in onDestroy; the three db helpers all work on it, so none of
     * them may be used after onDestroy.
     */
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_details);
        ButterKnife.bind(this);

        shopId = getIntent().getLongExtra("shopId", 0);
        // The older screens pass the shop itself as "shopInfo".
        if (!getIntent().hasExtra("shopId") && getIntent().hasExtra("shopInfo")) {
            // Only the id of that object is kept; the displayed shop data still comes from
            // GetShopApi.
            shopId = ((com.mellavo.weidiangg.model.ShopInfo) getIntent().getSerializableExtra("shopInfo")).id;
        }
        isCarFinish = getIntent().getBooleanExtra("isCarFinish", false);
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        collectId = getIntent().getLongExtra("collectId", 0);
        realm = Realm.getDefaultInstance();
        proCarDb = new ProCarDb(realm);
        takeCashDb = new TakeCashDb(realm);
        collectShopDb = new CollectShopDb(realm);
        // The button starts selected when the local collection table already holds this shop,
        // before any server reply.
        collectShop.setSelected(!collectShopDb.noData(shopId));
        //商品列表
        adapter = new ProductInfoAdapter(new ArrayList<ProductInfo>(), true);
        gridLayoutManager = new GridLayoutManager(this, 2);
        goodsList.setLayoutManager(gridLayoutManager);
        goodsList.addItemDecoration(new SpacesItemDecoration(8, 0, 8, 16));
        adapter.openLoadMore(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is raised first so the request asks for the next page under the current
                // categoryId.
                pageNo++;
                ShopProductListApi();
            }
        });
        goodsList.setAdapter(adapter);
        goodsList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(ShopDetailsActivity.this, ProductDetailsActivity.class);
                // The position indexes the adapter's current order, which price or sales sorting
                // may have changed.
                intent.putExtra("productId", adapter.getItem(i).getId());
                intent.putExtra("isFinish", true);
                intent.putExtra("isCarFinish", isCarFinish);
                // Request code 105: a result of 1 from product details finishes this screen as
                // well.
                startActivityForResult(intent, 105);
            }
        });
        // The badge shows when the cart table returns any item; it is checked again after
        // returning from the cart with result 1.
        carRed.setVisibility(proCarDb.getProCarForShopId().size() == 0 ? View.GONE : View.VISIBLE);
        // Only the shop request starts here; every other request waits for its reply in
        // updateTopUI.
        GetShopApi();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-level analytics for this screen, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ShopDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helpers are dropped before the Realm they wrap is closed.
        proCarDb = null;
        takeCashDb = null;
        collectShopDb = null;
        realm.close();
    }

    /**
     * Returns whether the shop has loaded; if not, it shows a retry popup whose confirm button
     * requests the shop again, and the caller skips its own action.
     */
    private boolean checkWifi() {
        if (shopInfo == null) {
            new TextPW(this, searchPro, "重新加载", "店铺加载失败，请重试！", new TextPW.CallBack() {
                @Override
                public void sure() {
                    GetShopApi();
                }

                @Override
                public void cancel() {

                }
            });
            return false;
        } else {
            return true;
        }
    }

    //获取店铺信息
    private void GetShopApi() {
        GetShopApi getShopApi = new GetShopApi(new HttpOnNextListener<ShopInfo>() {

            @Override
            public void onNext(ShopInfo shop) {
                // The reply replaces shopInfo and then builds the rest of the screen; a later
                // reply after a retry runs updateTopUI again.
                shopInfo = shop;
                updateTopUI();
            }
        }, this);
        getShopApi.setId(shopId);
        HttpManager.getInstance().doHttpDeal(getShopApi);
    }

    private void updateTopUI() {
        ShopProductListApi();//没有店铺的时候不再请求商品信息
        //轮播设置尺寸
        ViewGroup.LayoutParams paraVP = viewPager.getLayoutParams();
        // W comes from the base activity and the heights keep fixed ratios of it: with W = 1000
        // the banner is 437 px high, the avatar 129 px square and the voucher strip 155 px high.
        paraVP.width = W;
        paraVP.height = (int) (W * 0.43796295f);
        viewPager.setLayoutParams(paraVP);
        // The overlay takes the banner's params object so it is sized exactly like the banner.
        alphaRelative.setLayoutParams(paraVP);
        //店铺头像
        ViewGroup.LayoutParams paraSI = shopImage.getLayoutParams();
        paraSI.width = (int) (W * 0.12962963f);
        paraSI.height = (int) (W * 0.12962963f);
        shopImage.setLayoutParams(paraSI);
        //代金劵列表
        ViewGroup.LayoutParams paraCL = cashList.getLayoutParams();
        paraCL.width = W;
        paraCL.height = (int) (W * 0.15555556f);
        cashList.setLayoutParams(paraCL);
        //轮播
        autoAd = new AutoAd(this, viewPager, null);
        // Images arrive as a comma list and "0" entries are dropped, e.g. "a,0,b" gives [a, b]; if
        // nothing remains, one fixed default image keeps the banner from being empty.
        String[] images = shopInfo.getImages().split(",");
        List<String> imageList = new ArrayList<>();
        for (String s : images) {
            if (!TextUtils.equals(s, "0")) {
                imageList.add(s);
            }
        }
        if (imageList.size() == 0) {
            imageList.add("http://img.shop.example/img/A/YMXXXX11283009-66808_YM0000.jpg");
        }
        autoAd.adForString(imageList);
        // The size marker in the image URL is swapped for the variant used for the avatar; sharing
        // swaps in a larger one.
        Glide.with(this).load(shopInfo.getImage().replace("YM0000", "240X240")).centerCrop().into(shopImage);
        shopName.setText(shopInfo.getName());
        // The browse count is always shown as 0; the collect count comes from the shop.
        shopBrowser.setText(0 + "");
        collectNum.setText(shopInfo.getCollectCount() + "");
        //获取商品总数
        GetProductCountApi();
        //获取抵金劵数据
        GetShopCashDollApi();
        //获取分类信息
        FoodTypeByShopApi();
    }

    // 获取商品列表
    private void ShopProductListApi() {
        ShopProductListApi shopProductListApi = new ShopProductListApi(new HttpOnNextListener<List<ProductInfo>>() {
            @Override
            public void onNext(List<ProductInfo> infos) {
                // An empty page ends paging through loadComplete; a non-empty page is appended
                // after the products already shown.
                if (infos.size() == 0) {
                    adapter.loadComplete();
                } else {
                    adapter.addData(infos);
                }
            }
        }, this);
        shopProductListApi.setShopId(shopId);
        // The current categoryId goes with every page, so load-more stays inside the chosen
        // category.
        shopProductListApi.setFoodTypeId(categoryId);
        shopProductListApi.setPageNo(pageNo);
        shopProductListApi.setShowProgress(pageNo == 1);//仅第一页显示加载框
        shopProductListApi.setCancel(pageNo == 1);//是否能取消加载
        shopProductListApi.setDialogTitle(pageNo == 1 ? "正在加载商品列表..." : "");
        HttpManager.getInstance().doHttpDeal(shopProductListApi);
    }

    //获取店铺商品总数
    private void GetProductCountApi() {
        GetProductCountApi getProductCountApi = new GetProductCountApi(new HttpOnNextListener<Integer>() {

            @Override
            public void onNext(Integer count) {
                // The total is shown as plain text in the header.
                allProduct.setText(count + "");
            }
        }, this);
        getProductCountApi.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(getProductCountApi);
    }

    //店铺商品分类
    private void FoodTypeByShopApi() {
        FoodTypeByShopApi foodTypeByShopApi = new FoodTypeByShopApi(new HttpOnNextListener<List<FootType>>() {

            @Override
            public void onNext(List<FootType> footTypes) {
                // Kept for the category popup; until this reply arrives the popup gets the empty
                // starting list.
                ShopDetailsActivity.this.footTypes = footTypes;
            }
        }, this);
        foodTypeByShopApi.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(foodTypeByShopApi);
    }

    private void GetShopCashDollApi() {
        GetShopCashDollApi getShopCashDollApi = new GetShopCashDollApi(new HttpOnNextListener<List<CashDoll>>() {

            @Override
            public void onNext(List<CashDoll> cashDollList) {
                cashDolls = cashDollList;
                // The voucher section is hidden for an empty list, and the list view is only built
                // when at least one voucher exists.
                cashLinear.setVisibility(cashDolls.size() == 0 ? View.GONE : View.VISIBLE);
                if (cashDolls.size() > 0) {
                    updateCashUI();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, this);
        getShopCashDollApi.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(getShopCashDollApi);
    }

    private void updateCashUI() {
        //抵金劵
        cashDollAdapter = new CashDollAdapter(new ArrayList<CashDoll>(), takeCashDb);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cashList.setLayoutManager(linearLayoutManager);
        cashList.setAdapter(cashDollAdapter);
        // The adapter is created empty and then handed the fetched list, which it shows in a
        // horizontal row.
        cashDollAdapter.setNewData(cashDolls);
        cashList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                CashDoll cashDoll = cashDollAdapter.getItem(i);
                dollId = cashDoll.getId();
                // A voucher that already has a local claim record is ignored; only unclaimed ones
                // send a claim.
                if (takeCashDb.getCash(dollId) == null) {
                    TakeCashDollApi();
                }
            }
        });
    }

    //领取抵金劵
    private void TakeCashDollApi() {
        // Recorded so a result with request code 2 and result 1 can resend this claim from
        // onActivityResult.
        callType = 3;
        final long takenDollId = dollId;
        TakeCashDollApi takeCashDollApi = new TakeCashDollApi(new HttpOnNextListener() {

            @Override
            public void onNext(Object o) {
                // The voucher id is captured when the request is sent, so it refers to the voucher
                // this request claimed.
                takeCashDb.saveCash(new TakeCash(takenDollId));
                SCToastUtil.showToast(context, "领取成功，快去使用吧~");
                cashDollAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // When the server rejects the claim with exactly this message, the voucher is
                // still recorded locally so later taps on it send nothing; any other error records
                // nothing.
                if (e instanceof HttpTimeException && e.getMessage().equals("你已经领取了当前店铺该批次抵金劵，请查看你的抵金劵！")) {
                    takeCashDb.saveCash(new TakeCash(takenDollId));
                    cashDollAdapter.notifyDataSetChanged();
                }
            }
        }, this);
        takeCashDollApi.setUserId(userId);
        takeCashDollApi.setSessionId(sessionId);
        // At this point dollId equals takenDollId.
        takeCashDollApi.setDollId(dollId);
        // The claim goes through HttpGGManager, unlike the other requests on this screen.
        HttpGGManager.getInstance().doHttpDeal(takeCashDollApi);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the back button's rule: result 10 when opened from the collection
        // list and the shop is no longer collected. Other keys return false and are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCollect && !collectShop.isSelected()) {
                setResult(10);//返回到店铺收藏界面
            }
            finish();
            return true;
        } else {
            return false;
        }
    }

    @OnClick({R.id.link_shop, R.id.back, R.id.car_relative,
            R.id.shop_share, R.id.search_all, R.id.search_price_linear, R.id.search_sale,
            R.id.search_category_linear, R.id.collect_shop})
    public void onViewClicked(View view) {
        // All nine bound views land here; the view id picks the action.
        switch (view.getId()) {
            case R.id.link_shop://联系商家
                if (checkWifi()) {
                    new LinkPW(this, view, shopInfo);
                }
                break;
            case R.id.back:
                if (isCollect && !collectShop.isSelected()) {
                    setResult(10);//返回到店铺收藏界面
                }
                finish();
                break;
            case R.id.car_relative://购物车
                // Opened from the cart flow, so closing returns there; otherwise the cart opens
                // with request code 104.
                if (isCarFinish) {
                    finish();
                } else {
                    startActivityForResult(new Intent(this, CarActivity.class), 104);
                }
                break;
            case R.id.shop_share://分享店铺
                gotoAlbumActivity();
                break;
            case R.id.search_all:
                // Does nothing when no category filter is set.
                if (categoryId != 0) {
                    updateProList(0L);
                }
                break;
            case R.id.search_price_linear:
                searchPrice();
                break;
            case R.id.search_sale:
                searchSale();
                break;
            case R.id.search_category_linear:
                searchCategory(view);
                break;
            case R.id.collect_shop:
                if (checkWifi()) {
                    // Not in the local table means collect; already collected means cancel, but
                    // only when opened with isCollect, otherwise the tap does nothing.
                    if (collectShopDb.noData(shopId)) {
                        CollectShopApi();
                    } else {
                        if (isCollect) {
                            LessCollectApi();
                        }
                    }
                }
                break;
        }
    }

    private void gotoAlbumActivity() {
        if (checkWifi()) {
            // Storage permissions are requested with code 2; the share popup opens only after they
            // are granted, and a denial does nothing.
            XPermissionUtils.requestPermissions(this, 2, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new XPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // The share link is built from the shop id; title and text from the shop name.
                    final String targetUrl = "http://www.shop.example/" + shopInfo.getId() + ".html";
                    final String title = shopInfo.getName();
                    final String content = shopInfo.getName() + "，价格好给力，快来抢购。";
                    // The popup waits for the bitmap; if the image never loads, no popup appears.
                    Glide.with(ShopDetailsActivity.this).load(shopInfo.getImage().replace("YM0000", "430X430")).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            UMImage image = new UMImage(ShopDetailsActivity.this, bitmap);
                            new SharePW(ShopDetailsActivity.this, searchPro, image, title, content, targetUrl);
                        }
                    });
                }

                @Override
                public void onPermissionDenied() {

                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the listener given in gotoAlbumActivity gets called.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //收藏店铺
    private void CollectShopApi() {
        // Recorded so onActivityResult can resend the collect request.
        callType = 1;
        CollectShopApi collectShopApi = new CollectShopApi(new HttpOnNextListener() {

            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "店铺收藏成功！");
                collectShop.setSelected(true);
                // Saved locally only after the server accepts, with userId parsed as a long;
                // result 5 tells the caller a shop was collected.
                collectShopDb.saveCollect(new CollectDbForShop(shopId, Long.valueOf(userId)));
                setResult(5);//收藏的返回结果
            }

            @Override
            public void onError(Throwable e) {
                // An error whose text contains this phrase is handled like success: local record,
                // selected button and result 5.
                if (e instanceof HttpTimeException && e.getMessage().contains("您已经收藏")) {
                    collectShopDb.saveCollect(new CollectDbForShop(shopId, Long.valueOf(userId)));
                    collectShop.setSelected(true);
                    setResult(5);//收藏的返回结果
                }
            }
        }, this);
        collectShopApi.setUserId(userId);
        collectShopApi.setSessionId(sessionId);
        collectShopApi.setShopId(shopId);
        HttpManager.getInstance().doHttpDeal(collectShopApi);
    }

    //取消收藏店铺
    private void LessCollectApi() {
        callType = 2;
        LessCollectApi lessCollectApi = new LessCollectApi(new HttpOnNextListener() {

            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "已取消！");
                collectShop.setSelected(false);
                collectShopDb.deleteShopCollect(shopId);
            }
        }, this);
        // Cancels by collectId from the intent, not by shopId; onNext deletes the local record so
        // the next tap collects again.
        lessCollectApi.setId(collectId);
        lessCollectApi.setSessionId(sessionId);
        HttpManager.getInstance().doHttpDeal(lessCollectApi);
    }

    //价格筛选: the products shown, low to high, on the next tap high to low; the arrow points the way
    private void searchPrice() {
        // First tap gives way 1 (ascending), the next gives -1 (descending): prices 5, 2, 9 become
        // 2, 5, 9, then 9, 5, 2. Only products already loaded are sorted.
        priceUp = !priceUp;
        final int way = priceUp ? 1 : -1;
        Collections.sort(adapter.getData(), new Comparator<ProductInfo>() {
            @Override
            public int compare(ProductInfo a, ProductInfo b) {
                return way * Double.compare(a.getPrice(), b.getPrice());
            }
        });
        // -90 marks ascending and 90 descending.
        priceArrow.setRotation(priceUp ? -90 : 90);
        adapter.notifyDataSetChanged();
    }

    //销量筛选: the products shown, most sold first
    private void searchSale() {
        Collections.sort(adapter.getData(), new Comparator<ProductInfo>() {
            @Override
            public int compare(ProductInfo a, ProductInfo b) {
                // Descending by sale count: 3, 10, 5 become 10, 5, 3. Unlike price, repeated taps
                // do not reverse it.
                return b.getSaleCount() - a.getSaleCount();
            }
        });
        adapter.notifyDataSetChanged();
    }

    //分类筛选
    private void searchCategory(View view) {
        if (checkWifi()) {
            // The popup lists whatever categories have loaded so far.
            new ProCategoryPW(this, view, footTypes, new ProCategoryPW.CallBack() {
                @Override
                public void sure(Long id) {
                    // A new load happens only when a different category is picked.
                    if (categoryId != id) {
                        updateProList(id);
                    }
                }
            });
        }
    }

    //分类后重新刷新数据
    private void updateProList(Long id) {
        // Page goes to 1 and the list is cleared before the category is set and the request sent,
        // so the first request is page 1 of the new category and shows the progress dialog.
        pageNo = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Paging is reopened because an earlier empty page may have ended it.
        adapter.openLoadMore(10);
        categoryId = id;
        ShopProductListApi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 with result 1 resends the action stored in callType; 0 sends nothing.
        if (requestCode == 2 && resultCode == 1) {
            switch (callType) {
                case 1:
                    CollectShopApi();
                    break;
                case 2:
                    LessCollectApi();
                    break;
                case 3:
                    TakeCashDollApi();
                    break;
            }
        } else if (requestCode == 104 && resultCode == 1) {//从购物车返回
            carRed.setVisibility(proCarDb.getProCarForShopId().size() == 0 ? View.GONE : View.VISIBLE);
        } else if (requestCode == 105 && resultCode == 1) {//从商品详情返回
            finish();
        } else {
            // Every other result, including 104 or 105 with another result code, goes to the share
            // SDK.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

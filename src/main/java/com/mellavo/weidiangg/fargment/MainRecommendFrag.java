package com.mellavo.weidiangg.fargment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.ActivityCenterActivity;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.BestProductActivity;
import com.mellavo.weidiangg.activity.BestShopActivity;
import com.mellavo.weidiangg.activity.HotKeyActivity;
import com.mellavo.weidiangg.activity.MyMessageActivity;
import com.mellavo.weidiangg.activity.OnBehalfActivity;
import com.mellavo.weidiangg.activity.OnFactoryActivity;
import com.mellavo.weidiangg.activity.ProductDetailsActivity;
import com.mellavo.weidiangg.activity.RedCashActivity;
import com.mellavo.weidiangg.activity.SearchActivity;
import com.mellavo.weidiangg.activity.WaggleCashActivity;
import com.mellavo.weidiangg.activity.WebActivity;
import com.mellavo.weidiangg.adapter.CategoryAdapter;
import com.mellavo.weidiangg.adapter.ProductAdapter;
import com.mellavo.weidiangg.db.CategoryDb;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.Ads;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.entry.api.AdListApi;
import com.mellavo.weidiangg.entry.api.GetUnReadMsgApi;
import com.mellavo.weidiangg.entry.api.TopProductApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.utils.AutoAd;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SpacesItemDecoration;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendFrag extends Fragment implements View.OnClickListener {

    private static MainRecommendFrag fragment = null;
    private RxAppCompatActivity activity;
    private View rootView,view;

    private ProductAdapter adapter;
    private CategoryAdapter categoryAdapter;
    private UserDb userDb;
    private CategoryDb categoryDb;
    private Realm realm;

    private ViewPager homeViewpager;
    private LinearLayout homeAdsAddPic;
    private RelativeLayout adsRelative;

    private ImageView freeShipping, happyShake, microPurchase, createShop, dailySignIn; //金刚区
    private LinearLayout freeShippingLinear, happyShakeLinear, microPurchaseLinear, createShopLinear, dailySignInLinear;

    private ImageView onFactory, onBehalf, on20,onDaily,onBestShop; //直推部分
    private AutoAd autoAd;

    private int pageNo = 1;
    private boolean isAdd =false;//是否已经添加过自定义条目
    private Long categoryId = 0L;

    @Bind(R.id.goods_list)
    RecyclerView goodsList;
    @Bind(R.id.message_red)
    TextView messageRed;


    public static MainRecommendFrag newInstance() {

        if (null == fragment) {
            fragment = new MainRecommendFrag();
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
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.frag_main_recommend, container, false);
            ButterKnife.bind(this, rootView);

            if (null == adapter) {
                view = LayoutInflater.from(activity).inflate(R.layout.frag_recommend_top, null);
                homeViewpager = (ViewPager) view.findViewById(R.id.home_viewpager);
                homeAdsAddPic = (LinearLayout) view.findViewById(R.id.home_ads_add_pic);
                adsRelative = (RelativeLayout) view.findViewById(R.id.ads_relative);
                freeShipping = (ImageView) view.findViewById(R.id.free_shipping);
                happyShake = (ImageView) view.findViewById(R.id.happy_shake);
                microPurchase = (ImageView) view.findViewById(R.id.micro_purchase);
                createShop = (ImageView) view.findViewById(R.id.create_shop);
                dailySignIn = (ImageView) view.findViewById(R.id.daily_signIn);
                freeShippingLinear = (LinearLayout) view.findViewById(R.id.free_shipping_linear);
                happyShakeLinear = (LinearLayout) view.findViewById(R.id.happy_shake_linear);
                microPurchaseLinear = (LinearLayout) view.findViewById(R.id.micro_purchase_linear);
                createShopLinear = (LinearLayout) view.findViewById(R.id.create_shop_linear);
                dailySignInLinear = (LinearLayout) view.findViewById(R.id.daily_signIn_linear);

                freeShippingLinear.setOnClickListener(this);
                happyShakeLinear.setOnClickListener(this);
                microPurchaseLinear.setOnClickListener(this);
                createShopLinear.setOnClickListener(this);
                dailySignInLinear.setOnClickListener(this);
                ViewGroup.LayoutParams paraC = freeShipping.getLayoutParams();
                paraC.width = (int) (BaseActivity.W * 0.1f);
                paraC.height = (int) (BaseActivity.W * 0.1f);
                freeShipping.setLayoutParams(paraC);
                happyShake.setLayoutParams(paraC);
                microPurchase.setLayoutParams(paraC);
                createShop.setLayoutParams(paraC);
                dailySignIn.setLayoutParams(paraC);

                onFactory = (ImageView) view.findViewById(R.id.on_factory);
                onBehalf = (ImageView) view.findViewById(R.id.on_behalf);
                on20 = (ImageView) view.findViewById(R.id.on_20);
                onDaily = (ImageView) view.findViewById(R.id.on_daily);
                onBestShop = (ImageView) view.findViewById(R.id.on_best_shop);

                onFactory.setOnClickListener(this);
                onBehalf.setOnClickListener(this);
                on20.setOnClickListener(this);
                onDaily.setOnClickListener(this);
                onBestShop.setOnClickListener(this);

                int widthT1 = (int) (BaseActivity.W * 0.4f);
                int heightT1 = (int) (BaseActivity.W * 0.60925925f);
                ViewGroup.LayoutParams paraT1 = onFactory.getLayoutParams();
                paraT1.width = widthT1;
                paraT1.height = heightT1;
                onFactory.setLayoutParams(paraT1);

                ViewGroup.LayoutParams paraT2 = onBehalf.getLayoutParams();
                paraT2.width = (BaseActivity.W - widthT1) / 2;
                paraT2.height = (int) ((heightT1 - BaseActivity.W*0.0037037036f)/2f);

                onBehalf.setLayoutParams(paraT2);
                on20.setLayoutParams(paraT2);
                onDaily.setLayoutParams(paraT2);
                onBestShop.setLayoutParams(paraT2);

                adapter = new ProductAdapter(new ArrayList<>());

                goodsList.setLayoutManager(new GridLayoutManager(activity, 2));
                goodsList.addItemDecoration(new SpacesItemDecoration(8, 0, 8, 16));
                adapter.openLoadMore(10);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        pageNo++;
                        TopProductApi();
                    }
                });
                goodsList.setAdapter(adapter);
                goodsList.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        Intent intent = new Intent(activity, ProductDetailsActivity.class);
                        intent.putExtra("productId", adapter.getItem(i).getProductId());
                        startActivity(intent);
                    }
                });
            }

            ViewGroup.LayoutParams para = homeViewpager.getLayoutParams();
            para.width = BaseActivity.W;
            para.height = (int) (BaseActivity.W * 0.31250f);
            homeViewpager.setLayoutParams(para);

            autoAd = new AutoAd(activity, homeViewpager, homeAdsAddPic);
            realm = Realm.getDefaultInstance();
            userDb = new UserDb(realm);
            userDb.getUserInfo(BaseActivity.userId); //查询本地用户数据库，查值

            AdListApi();
            TopProductApi();

            if (null != userDb)
                GetUnReadMsgApi();
        }
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainRecommendFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainRecommendFrag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        categoryDb = null;
        if (fragment == this) {
            fragment = null;
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    public void updateCategory() {
        if (null != categoryAdapter && categoryAdapter.getListData().size() == 0)
            categoryAdapter.setListData(categoryDb.getCategory());
    }

    private void AdListApi() {
        AdListApi adListApi = new AdListApi(new HttpOnNextListener<List<Ads>>() {
            @Override
            public void onNext(List<Ads> ads) {
                if (0 == ads.size()) {

                    adsRelative.setVisibility(View.GONE);
                } else {

                    adsRelative.setVisibility(View.VISIBLE);
                    homeAdsAddPic.setVisibility(ads.size() == 1 ? View.GONE : View.VISIBLE);
                    autoAd.adForClass(ads);
                }
            }
        }, activity);
        adListApi.setType(0);
        adListApi.setNum(5);
        HttpManager.getInstance().doHttpDeal(adListApi);
    }

    private void TopProductApi() {

        TopProductApi topProductApi = new TopProductApi(new HttpOnNextListener<List<Product>>() {
            @Override
            public void onNext(List<Product> products) {
                if (products.size() < 10) {
                    adapter.loadComplete();
                }
                adapter.addData(products);
                if (!isAdd){
                    isAdd=true;
                    adapter.addHeaderView(view);}
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) {
                    pageNo--;
                    adapter.loadComplete();
                }
            }
        }, activity);
        topProductApi.setPageNo(pageNo);
        topProductApi.setPageSize(10);
        topProductApi.setShowProgress(pageNo == 1);
        topProductApi.setCancel(pageNo == 1);
        topProductApi.setDialogTitle(pageNo == 1 ? "正在加载商品列表..." : "");
        HttpManager.getInstance().doHttpDeal(topProductApi);
    }

    private void GetUnReadMsgApi() {
        GetUnReadMsgApi getUnReadMsgApi = new GetUnReadMsgApi(new HttpOnNextListener<Integer>() {
            @Override
            public void onNext(Integer integer) {
                messageRed.setVisibility(integer == 0 ? View.GONE : View.VISIBLE);
            }
        }, activity);
        getUnReadMsgApi.setUserId(BaseActivity.userId);
        getUnReadMsgApi.setSessionId(BaseActivity.sessionId);
        HttpGGManager.getInstance().doHttpDeal(getUnReadMsgApi);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_shipping_linear:
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("webTitle", "9.9包邮");
                intent.putExtra("webUrl", "https://ms.m.jd.com/seckill/seckillList");
                startActivity(intent);
                break;
            case R.id.happy_shake_linear:
                startActivity(new Intent(activity, WaggleCashActivity.class));
                break;
            case R.id.micro_purchase_linear: //小红包
                startActivity(new Intent(activity, RedCashActivity.class));
                break;
            case R.id.create_shop_linear:  //在线开店
                Intent intentO = new Intent(activity, WebActivity.class);
                intentO.putExtra("webUrl", "http://ycs.weidian.gg/s.jsp");
                startActivity(intentO);
                break;
            case R.id.daily_signIn_linear: //积分签到
                startActivity(new Intent(activity, ActivityCenterActivity.class));
                break;
            case R.id.on_factory: //工厂直供
                startActivity(new Intent(activity, OnFactoryActivity.class));
                break;
            case R.id.on_behalf:
                startActivity(new Intent(activity, OnBehalfActivity.class));
                break;
            case R.id.on_daily:
                startActivity(new Intent(activity, BestProductActivity.class));
                break;
            case R.id.on_20:
                Intent intent20 = new Intent(activity, WebActivity.class);
                intent20.putExtra("webUrl", "https://ms.m.jd.com/seckill/seckillList");
                intent20.putExtra("webTitle", "京东秒杀");
                startActivity(intent20);
                break;
            case R.id.on_best_shop:
                startActivity(new Intent(activity, BestShopActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.search_linear, R.id.my_message, R.id.hot_key})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_linear:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.my_message:
                startActivity(new Intent(activity, MyMessageActivity.class));
                break;
            case R.id.hot_key:
                startActivity(new Intent(activity, HotKeyActivity.class));
                break;
        }
    }
}

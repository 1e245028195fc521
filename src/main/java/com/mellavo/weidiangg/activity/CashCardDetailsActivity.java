/*
 * Shows one coupon passed in the intent under cashCard, then fetches its shop through GetShopApi
 * to fill in the shop's image and name. Tapping the shop row or the use button opens
 * ShopDetailsActivity for that shop id.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.CashCard;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.entry.api.GetShopApi;
import com.mellavo.weidiangg.http.HttpManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

//优惠券详情
public class CashCardDetailsActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.cash_details_title)
    TextView cashDetailsTitle;
    @Bind(R.id.cash_details_date)
    TextView cashDetailsDate;
    @Bind(R.id.cash_details_value)
    TextView cashDetailsValue;
    @Bind(R.id.cash_details_info)
    TextView cashDetailsInfo;
    @Bind(R.id.cash_detals_shop_image)
    ImageView cashDetalsShopImage;
    @Bind(R.id.cash_detals_shop_name)
    TextView cashDetalsShopName;

    private CashCard cashCard;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cash_card_details);
        ButterKnife.bind(this);

        title.setText("优惠券详情");
        // The coupon must be present in the intent, because every field shown below and the shop
        // request read from it.
        cashCard = (CashCard) getIntent().getSerializableExtra("cashCard");

        cashDetailsTitle.setText(cashCard.getTitle());
        // The validity period is shown as the created date, a tilde, then the due date, both as
        // CashCard returns them.
        cashDetailsDate.setText("使用期限：" + cashCard.getCreateDate() + "~" + cashCard.getDueDate());
        cashDetailsValue.setText("￥" + cashCard.getValue());
        cashDetailsInfo.setText(cashCard.getIntroduce());

        ViewGroup.LayoutParams paraBI = cashDetalsShopImage.getLayoutParams();
        // The icon is square with side W * 110 / 1080, truncated to int: with W = 1080 that is
        // 110, and with W = 720 it is 73.
        paraBI.height = (int) (W * 110f / 1080f);
        paraBI.width = (int) (W * 110f / 1080f);
        cashDetalsShopImage.setLayoutParams(paraBI);

        // Called after cashCard is read, since the request uses its shop id.
        GetShopApi();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CashCardDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CashCardDetailsActivity");
        MobclickAgent.onPause(this);
    }


    //商铺Api
    private void GetShopApi() {
        // The callback fills in the image and name when the response arrives; Glide center-crops
        // the image into the square sized in onCreate.
        GetShopApi api = new GetShopApi(new HttpOnNextListener<ShopInfo>() {
            @Override
            public void onNext(ShopInfo o) {
                Glide.with(CashCardDetailsActivity.this).load(o.getImage()).centerCrop().into(cashDetalsShopImage);
                cashDetalsShopName.setText(o.getName());
            }
        }, this);
        api.setId(cashCard.getShopId());
        HttpManager.getInstance().doHttpDeal(api);
    }


    @OnClick({R.id.back, R.id.layout4, R.id.cash_details_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout4:
            // The shop row and the use button both lead to the same shop page, passing the
            // coupon's shop id.
            case R.id.cash_details_use:
                Intent intentSD = new Intent(this, ShopDetailsActivity.class);
                intentSD.putExtra("shopId", cashCard.getShopId());
                startActivity(intentSD);
                break;
        }
    }
}

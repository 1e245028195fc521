/*
 * Scratch-card screen for a cash voucher. On creation it sizes the header image, card area, button
 * panel and RubberView as fractions of the screen width, then fetches a voucher whose value is
 * drawn on the card under the scratch layer. Scratching past a threshold reveals the claim
 * buttons; claiming sends the voucher id, and on success, or on one specific already-claimed
 * error, the id is stored through the Realm-backed TakeCashDb, the card is covered again and a new
 * voucher is fetched. Sharing posts the current voucher's value to WeChat through ActivityShare.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.TakeCashDb;
import com.mellavo.weidiangg.entry.CashDoll;
import com.mellavo.weidiangg.entry.TakeCash;
import com.mellavo.weidiangg.entry.api.GetCashDollApi;
import com.mellavo.weidiangg.entry.api.TakeCashDollApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.utils.ActivityShare;
import com.mellavo.weidiangg.views.RubberView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

/**
 * 【类描述】: 微刮现金
 */
public class RedCashActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.top_image)
    ImageView topImage;
    @Bind(R.id.rubber_view)
    RubberView rubberView;
    @Bind(R.id.btn_cash_linear)
    LinearLayout btnCashLinear;
    @Bind(R.id.middle_linear)
    RelativeLayout middleLinear;
    @Bind(R.id.btn_linear)
    LinearLayout btnLinear;
    /**
     * Latest voucher from GetCashDollApi; it is null until the first response and replaced after
     * each claim or reset, and both the claim and the share text read it.
     */
    private CashDoll cashDoll;
    private TakeCashDb takeCashDb;
    private ActivityShare activityShare;
    private Realm realm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_red_cash);
        ButterKnife.bind(this);
        title.setText("微购抢红包");
        realm = Realm.getDefaultInstance();
        takeCashDb = new TakeCashDb(realm);

        ViewGroup.LayoutParams paraTI = topImage.getLayoutParams();
        // Sizes are design pixels on a 1080-wide layout scaled to the screen width W and
        // truncated: with W = 720 the height is 720 * 390 / 1080 = 260, and with W = 1000 it is
        // 361.1, stored as 361.
        paraTI.height = (int) (BaseActivity.W * 390.0f / 1080.0f);
        paraTI.width = BaseActivity.W;
        topImage.setLayoutParams(paraTI);

        ViewGroup.LayoutParams paraML = middleLinear.getLayoutParams();
        // The card area and the button panel get the same 933 by 538 proportion of the width.
        paraML.height = (int) (BaseActivity.W * 538.0f / 1080.0f);
        paraML.width = (int) (BaseActivity.W * 933.0f / 1080.0f);
        middleLinear.setLayoutParams(paraML);

        ViewGroup.LayoutParams paraBL = btnLinear.getLayoutParams();
        paraBL.height = (int) (BaseActivity.W * 538.0f / 1080.0f);
        paraBL.width = (int) (BaseActivity.W * 933.0f / 1080.0f);
        btnLinear.setLayoutParams(paraBL);

        ViewGroup.LayoutParams paraRR = rubberView.getLayoutParams();
        // The scratch view is a little smaller than the card area, at 920 by 490 on the 1080
        // scale.
        paraRR.height = (int) (BaseActivity.W * 490.0f / 1080.0f);
        paraRR.width = (int) (BaseActivity.W * 920.0f / 1080.0f);
        rubberView.setLayoutParams(paraRR);

        activityShare = new ActivityShare(this);
        GetCashDollApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RedCashActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RedCashActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        takeCashDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @OnClick({R.id.back, R.id.get_cash, R.id.agent_cash, R.id.shave, R.id.shave_record, R.id.shave_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_cash:
                TakeCashDollApi();
                break;
            case R.id.agent_cash:
                // Resets to a fresh covered card: the button panel shows again, the claim buttons
                // hide, the mask colour returns to 1 and a new voucher is requested.
                btnLinear.setVisibility(View.VISIBLE);

                btnCashLinear.setVisibility(View.GONE);
                rubberView.setMaskColor(1);
                GetCashDollApi();
                break;
            case R.id.shave:
                // Hiding the button panel starts scratching, and the wipe listener watches how
                // much of the mask has been removed.
                btnLinear.setVisibility(View.GONE);

                rubberView.setMaskColor(1);
                rubberView.setOnWipeListener(new RubberView.onWipeListener() {
                    @Override
                    public void onWipe(int percent) {
                        // The threshold is strict: 11 percent reveals the buttons and 10 does not.
                        // The listener removes itself, so the reveal happens once for each
                        // scratch.
                        if (percent > 10) {
                            btnCashLinear.setVisibility(View.VISIBLE);
                            rubberView.setMaskColor(0);
                            rubberView.setOnWipeListener(null);
                        }
                    }
                });
                break;
            case R.id.shave_record:
                startActivity(new Intent(this, CashCardListActivity.class));
                break;
            case R.id.shave_share:
                // The claim buttons become visible only after the wipe threshold and are hidden
                // again on each reset, so GONE is used here to mean that the card has not been
                // scratched.
                if (btnCashLinear.getVisibility() == View.GONE) {
                    SCToastUtil.showToast(context, "请先刮奖");
                } else {
                    activityShare.shareToWx(new UMImage(this, R.mipmap.ic_launcher),
                            "太给力了，刚抢到了" + cashDoll.getValue() + "元红包，千元红包等你拿！100%中奖，还不来试试手气。",
                            "太给力了，刚抢到了" + cashDoll.getValue() + "元红包，千元红包等你拿！100%中奖，还不来试试手气。",
                            "http://share.example/m.html"
                    );
                }
                break;
        }
    }

    /**
     * 获取一个优惠券
     */
    private void GetCashDollApi() {
        // Requests a voucher without setting the user or session, through HttpManager, whereas
        // claiming goes through HttpGGManager. The response replaces cashDoll and rewrites the
        // card text, for example "恭喜您\n获得￥5优惠券一张" for a value of 5.
        GetCashDollApi api = new GetCashDollApi(new HttpOnNextListener<CashDoll>() {
            @Override
            public void onNext(CashDoll o) {
                cashDoll = o;
                rubberView.setText("恭喜您\n获得￥" + cashDoll.getValue() + "优惠券一张");
            }
        }, this);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void TakeCashDollApi() {
        // Tapping claim before the first voucher has arrived does nothing.
        if (cashDoll == null) {
            return;
        }
        TakeCashDollApi api = new TakeCashDollApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The local record is keyed by voucher id and is written only if absent, so
                // claiming the same id twice does not store it twice.
                if (takeCashDb.getCash(cashDoll.getId()) == null) {
                    takeCashDb.saveCash(new TakeCash(cashDoll.getId()));
                }
                SCToastUtil.showToast(context, "领取成功，快去使用吧~");
                btnLinear.setVisibility(View.VISIBLE);
                btnCashLinear.setVisibility(View.GONE);
                rubberView.setMaskColor(1);
                GetCashDollApi();
            }

            @Override
            public void onError(Throwable e) {
                // Only this exact server message counts as already claimed; the id is then stored
                // and the card reset just as on success, while any other error leaves the card
                // unchanged.
                if (e instanceof HttpTimeException && e.getMessage().equals("你已经领取了当前店铺该批次抵金劵，请查看你的抵金劵！")) {
                    takeCashDb.saveCash(new TakeCash(cashDoll.getId()));
                    btnLinear.setVisibility(View.VISIBLE);
                    btnCashLinear.setVisibility(View.GONE);
                    rubberView.setMaskColor(1);
                    GetCashDollApi();
                }
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setDollId(cashDoll.getId());
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * 请求码2且结果码1时重新领取，其余交给友盟分享处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {
            TakeCashDollApi();
        } else {
            // Forwarding the remaining results lets the UMeng share flow receive what the WeChat
            // share returns.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Runs one screen in two modes chosen by the isForget intent extra: account registration, or
 * password recovery by phone. On start it adapts the labels, hides the agreement, password and
 * SMS-code rows in recovery mode, and loads an image captcha whose token is kept in imageCaptcha.
 * Clicks on the bound views all land in onViewClicked, which validates input and dispatches to one
 * of the request methods. Each request method builds an API object with a listener and hands it to
 * HttpGGManager. The SMS-code and recovery requests need the captcha token, so they wait for a
 * captcha load and refresh the captcha after a failed request.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.ImageCaptcha;
import com.mellavo.weidiangg.entry.api.FindImageCaptchaApi;
import com.mellavo.weidiangg.entry.api.GetBackCodeApi;
import com.mellavo.weidiangg.entry.api.GetRegCaptchaApi;
import com.mellavo.weidiangg.entry.api.RegisterApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.views.TimeButton;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 * 用户注册/找回密码
 */
public class RegisterActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.login_pass)
    EditText loginPass;
    @Bind(R.id.login_code)
    EditText loginCode;
    @Bind(R.id.code)
    TimeButton code;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.rule)
    TextView rule;
    @Bind(R.id.image_number)
    EditText imageNumber;
    @Bind(R.id.captcha)
    ImageView captcha;
    @Bind(R.id.pass_linear)
    LinearLayout passLinear;
    @Bind(R.id.code_linear)
    LinearLayout codeLinear;

    /**
     * Last captcha returned by FindImageCaptchaApi. It is null until the first response arrives,
     * and the two token-dependent requests check for that before sending.
     */
    private ImageCaptcha imageCaptcha;

    /**
     * True for recovery and false for registration. It is set once in onCreate and read by
     * onViewClicked and check to pick rules and requests.
     */
    private boolean isForget = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        ButterKnife.bind(this);

        // A missing extra keeps registration mode.
        isForget = getIntent().getBooleanExtra("isForget", false);

        title.setText(isForget ? "找回密码" : "用户注册");

        submit.setText(isForget ? "完成" : "注册并登录");

        loginPass.setHint(isForget ? "请输入新密码" : "请输入密码");

        rule.setVisibility(isForget ? View.GONE : View.VISIBLE);
        passLinear.setVisibility(isForget ? View.GONE : View.VISIBLE);
        codeLinear.setVisibility(isForget ? View.GONE : View.VISIBLE);

        // The countdown button is set up only in registration mode, where its row is shown. It
        // gets the restored state and its labels before any click can start it.
        if (!isForget) {
            code.onCreate(savedInstanceState);
            code.setTextAfter("s").setTextBefore("获取验证码").setLength(60 * 1000);
        }

        // The captcha is requested at once so its token is usually ready before the user asks for
        // an SMS code or submits.
        FindImageCaptchaApi();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause must stay paired for the analytics to
        // count time on this screen.
        MobclickAgent.onPageStart("RegisterActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.code, R.id.submit, R.id.rule, R.id.captcha, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回
                this.finish();
                break;
            case R.id.rule: // 用户协议
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl", "http://app.example/mobile/agreement.html");
                startActivity(intent);
                break;
            case R.id.captcha://图形验证码
                FindImageCaptchaApi();
                break;
            case R.id.code://獲取驗證碼
                // Checks run in order and stop at the first failure with a toast. For example,
                // "23800000000" passes the empty test but fails the pattern, which needs a 1
                // followed by exactly ten digits.
                if (loginName.getText().toString().length() == 0) {
                    SCToastUtil.showToast(this, "请输入手机号");
                    return;
                }

                if (!loginName.getText().toString().matches("^1\\d{10}$")) {
                    SCToastUtil.showToast(this, "手机号错误");
                    return;
                }

                // Only a captcha entry of exactly four characters passes.
                if (imageNumber.getText().toString().length() == 0 || imageNumber.getText().toString().length() != 4) {
                    SCToastUtil.showToast(this, "请填写4位有效验证码");
                    return;
                }

                // In recovery mode this button sits in a hidden row, so after validation nothing
                // is sent from here.
                if (!isForget) {
                    GetRegCaptchaApi();
                }
                break;
            case R.id.submit:
                // check applies the rules of the current mode; a passing form then sends either
                // recovery or registration.
                if (check()) {
                    if (isForget) {
                        GetBackCodeApi();
                    } else {
                        RegisterApi();
                    }
                }
                break;

        }
    }

    /**
     * 获取图形验证码
     */
    private void FindImageCaptchaApi() {
        FindImageCaptchaApi findImageCaptchaApi = new FindImageCaptchaApi(
                new HttpOnNextListener<ImageCaptcha>() {
                    @Override
                    public void onNext(ImageCaptcha imageCaptcha) {
                        // The new captcha replaces any earlier one, so later requests send the
                        // token of the newest image.
                        RegisterActivity.this.imageCaptcha = imageCaptcha;
                        Glide.with(RegisterActivity.this).load(RegisterActivity.this.imageCaptcha.getImageCaptchaUrl())
                                .into(RegisterActivity.this.captcha);
                    }
                }, this);

        HttpGGManager.getInstance().doHttpDeal(findImageCaptchaApi);
    }

    /**
     * 重置密码
     */
    private void GetBackCodeApi() {
        // The listener is built first, but the request is only sent once a captcha token exists.
        GetBackCodeApi getBackCodeApi = new GetBackCodeApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "新密码已发送到手机上，请注意查看！");
                // 销毁当前页面
                RegisterActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // A failure of type HttpTimeException with code ERROR fetches a fresh captcha, so
                // the user retries against a new image. Other errors leave the current one in
                // place.
                if (e instanceof HttpTimeException) {
                    HttpTimeException httpTimeException = (HttpTimeException) e;
                    if (httpTimeException.getCode() == HttpTimeException.ERROR) {
                        FindImageCaptchaApi();
                    }
                }
            }
        }, this);

        // Without a token the request is dropped and a captcha load is started. The user must tap
        // submit again after the captcha arrives.
        if (imageCaptcha == null) {
            SCToastUtil.showToast(this, "图形验证码加载中，请稍后重试");
            FindImageCaptchaApi();
            return;
        }
        getBackCodeApi.setName(loginName.getText().toString());
        getBackCodeApi.setImageCaptchaToken(imageCaptcha.getImageCaptchaToken());
        getBackCodeApi.setImageCaptchaCode(imageNumber.getText().toString());

        HttpGGManager.getInstance().doHttpDeal(getBackCodeApi);
    }

    /**
     * 检查按钮点击的信息是否正确
     */
    private boolean check() {
        // Registration needs a phone, a password of at least six characters, the four-character
        // captcha and a non-empty SMS code; recovery needs only the phone and the captcha. For
        // example, a five-character password returns false with a toast in registration mode but
        // is ignored in recovery.
        if (loginName.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请输入手机号");
            return false;
        }

        if (!loginName.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(this, "手机号错误");
            return false;
        }

        if (!isForget) {
            if (loginPass.getText().toString().length() == 0) {
                SCToastUtil.showToast(this, "请输入密码");
                return false;
            }

            if (loginPass.getText().toString().length() < 6) {
                SCToastUtil.showToast(this, "输入至少6位密码");
                return false;
            }
        }

        if (imageNumber.getText().toString().length() == 0 || imageNumber.getText().toString().length() != 4) {
            SCToastUtil.showToast(this, "请填写4位有效验证码");
            return false;
        }

        if (!isForget && loginCode.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请输入短信验证码");
            return false;
        }

        return true;
    }

    /**
     * 用户注册
     */
    private void RegisterApi() {
        // On success the phone and password are returned with result code 1 so the caller can read
        // them, and then this screen finishes.
        RegisterApi registerApi = new RegisterApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // 注册成功后，把账号和密码返回给上一页面
                Intent intent = new Intent();
                intent.putExtra("loginName", loginName.getText().toString());
                intent.putExtra("loginPass", loginPass.getText().toString());
                setResult(1, intent);
                // 销毁当前页面
                RegisterActivity.this.finish();
            }
        }, this);

        // Registration sends the phone, password and SMS code; the captcha token is only used when
        // the SMS code is requested.
        registerApi.setUserName(loginName.getText().toString());
        registerApi.setPass(loginPass.getText().toString());
        registerApi.setCode(loginCode.getText().toString());

        HttpGGManager.getInstance().doHttpDeal(registerApi);
    }

    /**
     * 请求短信验证码
     */
    private void GetRegCaptchaApi() {
        GetRegCaptchaApi getRegCaptchaApi = new GetRegCaptchaApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "短信发送成功，请注意查看信息！");
                // On success the countdown starts. The label shows code.time divided by 1000 plus
                // the textafter suffix, and the button is disabled. code.tt is then scheduled on
                // code.t with no delay and a 1000 ms period.
                code.initTimer();
                code.setText(code.time / 1000 + code.textafter);
                code.setEnabled(false);
                code.t.schedule(code.tt, 0, 1000);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpTimeException) {
                    HttpTimeException httpTimeException = (HttpTimeException) e;
                    if (httpTimeException.getCode() == HttpTimeException.ERROR) {
                        FindImageCaptchaApi();
                    }
                }
            }
        }, this);

        // Same guard as in GetBackCodeApi: with no token there is no SMS request, only a new
        // captcha load.
        if (imageCaptcha == null) {
            SCToastUtil.showToast(this, "图形验证码加载中，请稍后重试");
            FindImageCaptchaApi();
            return;
        }
        getRegCaptchaApi.setUserName(loginName.getText().toString());
        getRegCaptchaApi.setImageCaptchaToken(imageCaptcha.getImageCaptchaToken());
        getRegCaptchaApi.setImageCaptchaCode(imageNumber.getText().toString());

        HttpGGManager.getInstance().doHttpDeal(getRegCaptchaApi);
    }
}

/*
 * Binds a mobile number to the logged-in user through a two-step SMS check. Clicking the countdown
 * button checks the number and calls getCode. On success, mCodeHandler starts the countdown.
 * Clicking the bind text runs validateInput and then sends the number plus the code through
 * bangPhone. mMobileHandler closes the screen once the bind succeeds. Both requests read userId
 * and sessionId from preferences under those keys, so a stored login session is expected.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.BandingMobileRequest;
import com.mellavo.weidiangg.api.request.BbangdingCaptchaRequest;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.mellavo.weidiangg.views.TimeButton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 手机认证
 */
public class PhoneAuthenActivity extends BaseActivity {

    private TextView bangPhone;
    private EditText registerName, registerCode;
    private TimeButton phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.ac_phone_authen);
        aquery.id(R.id.main_head).getView().bringToFront();
        aquery.id(R.id.head_title).text("手机验证");
        aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
        registerName = aquery.id(R.id.register_name).getEditText();
        registerCode = aquery.id(R.id.register_code).getEditText();
        phoneCode = (TimeButton) aquery.id(R.id.phone_code).getButton();
        bangPhone = aquery.id(R.id.bang_phone).getTextView();

        phoneCode.onCreate(savedInstanceState);
        // The before-text shows while the button is idle. mCodeHandler puts the after-text behind
        // the remaining seconds once a code has been sent.
        phoneCode.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(60 * 1000);
        phoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the number is checked here, because the code field is what this click
                // fills. The same two number checks open validateInput, so both paths reject the
                // same input.
                if (registerName.getText().toString().length() == 0) {
                    SCToastUtil.showToast(context, "请填写手机号");
                } else if (!registerName.getText().toString().matches("^1\\d{10}$")) {
                    SCToastUtil.showToast(context, "手机号格式错误");
                } else {
                    getCode();
                }
            }
        });

        bangPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bangPhone();
            }
        });
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Checks run in a fixed order, and only the first failing check shows a toast. The result is
     * true only when both the number and the code pass.
     */
    private boolean validateInput() {
        boolean ret = false;
        if (registerName.getText().toString().length() == 0) {
            SCToastUtil.showToast(context, "请填写手机号");
        } else if (!registerName.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(context, "手机号格式错误");
        } else if (registerCode.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请填写验证码");
        } else if (registerCode.getText().toString().length() < 6) {
            SCToastUtil.showToast(this, "验证码为6位数字，请填写完整");
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Handles the reply to the captcha request. Only a success starts the countdown, so a failed
     * send leaves the button clickable for a retry.
     */
    private APIHandler mCodeHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    SCToastUtil.showToast(context, "验证码短信已发送，请注意查看");
                    //重置，清楚之前的timer
                    phoneCode.initTimer();
                    //设置button显示要改为不可点击状态
                    phoneCode.setText(phoneCode.time / 1000 + phoneCode.textafter);
                    // Disabling the button stops further code requests while the countdown runs.
                    phoneCode.setEnabled(false);
                    //开始启用timer
                    phoneCode.t.schedule(phoneCode.tt, 0, 1000);
                    break;

                case APIHandler.ERROR:
                    // Among errors, only the exact not-logged-in message triggers checkLoading.
                    // Other errors fall through to the base handler.
                    if ("对不起，您没有登陆".equals(msg.obj)) {
                        checkLoading();
                    }
                    break;
            }
            // The base handler runs after every message, whatever its outcome.
            super.handleMessage(msg);
        }
    };

    /**
     * The typed number goes in the request's userName field. The reply reaches mCodeHandler.
     */
    private void getCode() {
        BbangdingCaptchaRequest request = new BbangdingCaptchaRequest();
        request.userId = PreferenceUtil.readLongValue(context, "userId");
        request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
        request.userName = registerName.getText().toString();
        APITask task = new APITask(aquery, request, mCodeHandler, 0);
        task.start(context);
    }

    /**
     * Handles the reply to the bind request. On success it closes this screen; the error branch
     * matches mCodeHandler.
     */
    private APIHandler mMobileHandler = new APIHandler(context) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APIHandler.OK:
                    SCToastUtil.showToast(context, "手机绑定成功");
                    finish();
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

    private void bangPhone() {
        // Nothing is sent unless validateInput passes. The number and code are read again here, so
        // edits made after the code was requested are the ones bound.
        if (validateInput()) {
            BandingMobileRequest request = new BandingMobileRequest();
            request.userId = PreferenceUtil.readLongValue(context, "userId");
            request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
            request.userName = registerName.getText().toString();
            request.captcha = registerCode.getText().toString();
            APITask task = new APITask(aquery, request, mMobileHandler, 0);
            task.start(context);
        }
    }
}

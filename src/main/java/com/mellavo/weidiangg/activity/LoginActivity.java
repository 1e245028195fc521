/*
 * Lets the user sign in either with a phone number and password or through a WeChat or QQ account,
 * then stores the resulting session. Password login validates the fields in check and sends a
 * LoginApi request. On success it saves the user id, session id and typed credentials to
 * preferences and the user record to Realm, then finishes with result 1. Social login asks the
 * share SDK for the platform profile, and its listener sends the union id, filtered nickname and
 * device id in a TencentLoginApi request that ends the same way. The register and forgot-password
 * screens return through onActivityResult, which refills the fields and logs in.
 */
package com.mellavo.weidiangg.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.LoginApi;
import com.mellavo.weidiangg.entry.api.TencentLoginApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.http.HttpManager;
import com.mellavo.weidiangg.http.ProgressSubscriber;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.XPermissionUtils;

import io.realm.Realm;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_name)
    EditText loginName;
    @Bind(R.id.login_pass)
    EditText loginPass;

    private InputMethodManager imm;
    private UserDb userDb;
    private Realm realm;

    private UMShareAPI umShareAPI;
    private int unionType = 0; //是否是第三方微信登录，默认0 不是 1微信登录 2qq登录
    private TelephonyManager tm;
    /**
     * Filled with the device id only once READ_PHONE_STATE is granted; otherwise the initial value
     * is what TencentLoginApi sends.
     */
    private String deviceCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
        ButterKnife.bind(this);
        // Opened here and closed in onDestroy; userDb writes the logged-in user through this
        // instance.
        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);
        // Prefills the credentials saved by the last successful login, so a returning user can tap
        // login directly.
        loginName.setText(PreferenceUtil.readStringValue(context, "loginName"));
        loginPass.setText(PreferenceUtil.readStringValue(context, "loginPass"));

        tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //获取umshare实例
        umShareAPI = UMShareAPI.get(this);

        UMShareConfig config = new UMShareConfig();
        // Configures the SDK to ask for authorization when getPlatformInfo fetches a profile in
        // onViewClicked.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);


        // Requests the phone-state permission at startup, so deviceCode can be filled before a
        // social login request is built.
        gotoAlbumActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public void finish() {
        // Clears the static login target on ProgressSubscriber whenever this screen closes,
        // whether after success, the back key or anything else.
        ProgressSubscriber.loginFor = null;
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result 10 marks a login abandoned with the back key, distinct from the result 1 set
            // after a successful login.
            setResult(10);
            finish();
            return true;
        }

        // Other keys are reported as unhandled without reaching the superclass.
        return false;
    }

    /**
     * Checks in order and stops at the first failure, showing its toast and returning false: empty
     * phone, then a phone that is not 1 followed by exactly ten digits, then an empty password,
     * then a password shorter than six characters. For example, "12345678901" with "abc12" passes
     * the first three checks and fails only the length check.
     */
    private boolean check() {
        if (loginName.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请输入手机号");
        } else if (!loginName.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(this, "手机号错误");
        } else if (loginPass.getText().toString().length() == 0) {
            SCToastUtil.showToast(this, "请输入密码");
        } else if(loginPass.getText().toString().length() < 6) {
            SCToastUtil.showToast(this, "输入至少6位密码");
        } else {
            return true;
        }
        return false;
    }

    @OnClick({R.id.register, R.id.login, R.id.forget_pass, R.id.wx_login, R.id.qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register:
                // Request code 100 is shared with forgot-password, and onActivityResult treats a
                // result of 1 from either screen as fresh credentials to log in with.
                startActivityForResult(new Intent(this, RegisterActivity.class), 100);
                break;
            case R.id.login:
                if (check()) {
                    LoginApi();
                }
                break;
            case R.id.forget_pass:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("isForget", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.wx_login:
                // Records which social button started the flow before the asynchronous profile
                // fetch.
                unionType = 1;
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.qq_login:
                unionType = 2;
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
        }
    }

    /**
     * 获取权限
     */
    private void gotoAlbumActivity() {
        final String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        XPermissionUtils.requestPermissions(this, 1, permissions, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Checked again here because getDeviceId needs the permission to be granted at the
                // moment of the call.
                if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    deviceCode = tm.getDeviceId();
                }
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result so XPermissionUtils can invoke the listener registered in
        // gotoAlbumActivity.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 过滤emoji
     */
    public static String stringFilter(String source)
            throws PatternSyntaxException {
        // Removes every character in the Unicode "Symbol, other" category, which covers most
        // emoji; for example "Ann☺" becomes "Ann". Social nicknames pass through here before they
        // are sent.
        String unicodePattern = "\\p{So}";
        Pattern pattern = Pattern.compile(unicodePattern);
        Matcher matcher = pattern.matcher(source);

        return matcher.replaceAll("");
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SCToastUtil.showToast(context, "授权成功，正在登录中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String nickname;
            String imgUrl;
            int sex = 1;
            String unionId = "";
            // Only action 2 is read as profile data; any other action shows the failure toast.
            if (action == 2) {
                if ("QQ".equals(platform.name())) {
                    nickname = data.get("screen_name");
                    imgUrl = data.get("profile_image_url");
                    if (data.get("gender").equals("女")) {
                        sex = 0;
                    } else {
                        sex = 1;
                    }
                    // QQ sends its openid as the union id.
                    unionId = data.get("openid");

                    TencentLoginApi(unionId, stringFilter(nickname));
                } else if ("WEIXIN".equals(platform.name())) {
                    nickname = data.get("screen_name");
                    imgUrl = data.get("profile_image_url");
                    if (data.get("gender").equals("女")) {
                        sex = 0;
                    } else {
                        sex = 1;
                    }
                    unionId = data.get("openid");
                    // WeChat sends its unionid value, replacing the openid read just above.
                    unionId = data.get("unionid");

                    TencentLoginApi(unionId, stringFilter(nickname));
                }

            } else {
                SCToastUtil.showToast(context, "获取用户信息失败");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SCToastUtil.showToast(context, "授权失败");
        }

        // Cancelling authorization ends the flow with no message.
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    private void LoginApi() {
        LoginApi api = new LoginApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                // Stores the trimmed field text, so the values prefilled in onCreate next time are
                // the ones that were sent.
                PreferenceUtil.saveLongValue(context, "userId", userInfo.getId());
                PreferenceUtil.saveStringValue(context, "sessionId", userInfo.getSessionId());
                PreferenceUtil.saveStringValue(context, "loginName", loginName.getText().toString().trim());
                PreferenceUtil.saveStringValue(context, "loginPass", loginPass.getText().toString().trim());
                userDb.saveUserInfo(userInfo);

                // Runs only after the session and user record are saved; result 1 then tells the
                // caller that login succeeded.
                update();
                setResult(1);
                finish();
            }
        }, this);
        api.setName(loginName.getText().toString().trim());
        api.setPass(loginPass.getText().toString().trim());
        // Password login goes through HttpGGManager, while the social request uses HttpManager.
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void TencentLoginApi(String unionId, String name) {
        TencentLoginApi api = new TencentLoginApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                PreferenceUtil.saveLongValue(context, "userId", userInfo.getId());
                PreferenceUtil.saveStringValue(context, "sessionId", userInfo.getSessionId());
                // The social path also stores whatever is in the phone and password fields, which
                // may be values prefilled from an earlier password login.
                PreferenceUtil.saveStringValue(context, "loginName", loginName.getText().toString().trim());
                PreferenceUtil.saveStringValue(context, "loginPass", loginPass.getText().toString().trim());
                userDb.saveUserInfo(userInfo);

                update();
                setResult(1);
                finish();
            }
        }, LoginActivity.this);
        api.setUnionid(unionId);
        api.setNickname(name);
        // deviceCode may still be empty if the permission was denied or has not been answered yet.
        api.setDevice(deviceCode);
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 from register or forgot-password must carry loginName and loginPass
        // extras, and the login starts without running check.
        if (requestCode == 100 && resultCode == 1) {
            loginName.setText(data.getStringExtra("loginName"));
            loginPass.setText(data.getStringExtra("loginPass"));
            LoginApi();
        } else {
            // Every other result, including the social authorization screen's, goes to the share
            // SDK so umAuthListener can receive the profile.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}

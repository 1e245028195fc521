/*
 * Lets a signed-in user change their login password. onCreate opens a Realm and reads the cached
 * UserInfo for userId. If it is there, the name is shown; otherwise the user is fetched from the
 * server, cached and then shown. Pressing commit requires that UserInfo, validates the three
 * password fields with checkInput, and only then sends ChangeUserInfoApi. On success the new
 * password replaces the stored "loginPass" preference and the screen closes; the Realm opened in
 * onCreate is closed in onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.ChangeUserInfoApi;
import com.mellavo.weidiangg.entry.api.GetUserApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

/**
 * 修改登录密码
 */

public class ModifyPassActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.et_old_pass)
    EditText etOldPass;
    @Bind(R.id.et_new_pass)
    EditText etNewPass;
    @Bind(R.id.et_pass_again)
    EditText etPassAgain;

    /**
     * UserDb reads and writes through this Realm, so both are dropped together in onDestroy.
     */
    private Realm realm;
    private UserDb userDb;
    /**
     * Null until the local cache or GetUserApi supplies it. Commit is refused while it is null
     * because ChangeUserInfoApi reads the real name from it.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_modify_pass);
        ButterKnife.bind(this);
        title.setText("修改密码");

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);

        userInfo = userDb.getUserInfo(userId);
        if (userInfo == null) {
            GetUserApi();
        } else {
            tvName.setText(userInfo.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyPassActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPassActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        // Closing here balances the getDefaultInstance call in onCreate, and setting the field to
        // null marks the Realm as closed.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void GetUserApi() {
        // The callback keeps the fetched user, writes it through userDb and shows the name. There
        // is no onError override, so a failure leaves userInfo null, and the next commit tap
        // starts the fetch again.
        GetUserApi api = new GetUserApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo result) {
                userInfo = result;
                userDb.saveUserInfo(userInfo);
                tvName.setText(userInfo.getName());
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * The checks run in order and stop at the first failure, which shows one toast and returns
     * false; flag becomes true only when every check passes. For example, old password "abc123",
     * new "abcd" and again "abcd" pass the match check but fail the length rule, because "abcd"
     * has 4 characters. The old password must also equal the stored "loginPass" value before any
     * later check runs.
     */
    private boolean checkInput() {
        boolean flag = false;
        if (TextUtils.isEmpty(etOldPass.getText().toString())) {
            SCToastUtil.showToast(context, "请填写旧密码");
        } else if (!TextUtils.equals(etOldPass.getText().toString(), PreferenceUtil.readStringValue(context, "loginPass"))) {
            SCToastUtil.showToast(context, "旧密码错误");
        } else if (TextUtils.isEmpty(etNewPass.getText().toString())) {
            SCToastUtil.showToast(context, "请填写新密码");
        } else if (TextUtils.isEmpty(etPassAgain.getText().toString())) {
            SCToastUtil.showToast(context, "请确认新密码");
        } else if (!etPassAgain.getText().toString().equals(etNewPass.getText().toString())) {
            SCToastUtil.showToast(context, "密码填写不一致");
        } else if (etOldPass.getText().toString().length() <6 || etNewPass.getText().toString().length() <6 ||
                etPassAgain.getText().toString().length() <6) {
            SCToastUtil.showToast(context, "密码长度至少6位");
        } else {
            flag = true;
        }
        return flag;
    }

    @OnClick({R.id.btn_commit, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The submit path needs userInfo. If it is missing, the tap restarts the fetch and
            // returns without sending anything.
            case R.id.btn_commit://提交
                if (userInfo == null) {
                    SCToastUtil.showToast(context, "正在获取用户信息，请稍后再试");
                    GetUserApi();
                    break;
                }
                if (checkInput()) {
                    ChangeUserInfoApi();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void ChangeUserInfoApi() {
        // The new password is saved locally as "loginPass" only on success. After a failed request
        // the old stored value stays, and checkInput keeps comparing against it.
        ChangeUserInfoApi api = new ChangeUserInfoApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                PreferenceUtil.saveStringValue(context, "loginPass", etNewPass.getText().toString());
                finish();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        // The loaded user's real name is sent unchanged alongside the new password.
        api.setRealName(userInfo.getRealName());
        api.setPass(etNewPass.getText().toString());
        HttpGGManager.getInstance().doHttpDeal(api);
    }
}

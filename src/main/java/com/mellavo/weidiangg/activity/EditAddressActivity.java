/*
 * Screen for creating or editing one delivery address. onCreate reads an optional serialized
 * Address extra: without it the form starts empty for a new entry, and with it the fields and the
 * default flag are prefilled. Tapping save runs check, then sends either an add request or an
 * update request that carries the address id. On success the screen sets result code 1 and closes.
 * The default-address row toggles a 0/1 flag that is sent with either request.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.Address;
import com.mellavo.weidiangg.entry.api.AddAddressApi;
import com.mellavo.weidiangg.entry.api.UpdateAddressApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;

public class EditAddressActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.full_address)
    EditText fullAddress;
    @Bind(R.id.select_image)
    ImageView selectImage;

    private Address address;
    /**
     * 1 marks the address as default and 0 as not; selectImage's selected state mirrors this
     * value.
     */
    private int isDefault = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_address);
        ButterKnife.bind(this);

        // A null extra selects add mode here and again when saving in onViewClicked.
        address = (Address) getIntent().getSerializableExtra("address");

        title.setText(address == null ? "新增地址" : "编辑地址");
        right.setText("保存");
        right.setTextColor(getResources().getColor(R.color.red_ff4));
        if (address != null) {
            isDefault = address.getIsDefault();
            name.setText(address.getName());
            phone.setText(address.getPhone());
            fullAddress.setText(address.getAddress());
            selectImage.setSelected(isDefault == 1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking; the start and resume calls here pair with the end and pause
        // calls in onPause.
        MobclickAgent.onPageStart("EditAddressActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditAddressActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Validates the form in order and stops at the first failure with a toast: trimmed name, then
     * phone present, then phone format, then trimmed address.
     */
    private boolean check() {

        if (name.getText().toString().trim().isEmpty()) {
            SCToastUtil.showToast(context, "请输入收货人姓名");
            return false;
        } else if (phone.getText().toString().isEmpty()) {
            SCToastUtil.showToast(context, "请输入手机号");
            return false;
        } else if (!phone.getText().toString().matches("^1\\d{10}$")) {
            SCToastUtil.showToast(this, "手机号错误");
            return false;
        } else if (fullAddress.getText().toString().trim().isEmpty()) {
            SCToastUtil.showToast(context, "请输入详细地址");
            return false;
        }

        return true;
    }


    @OnClick({R.id.back, R.id.select_relative, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right:
                if (check()) {
                    if (address == null) {
                        AddAddressApi();
                    } else {
                        UpdateAddressApi();
                    }
                }
                break;
            case R.id.select_relative:
                // Flips between 0 and 1; for example, 0 becomes 1 and the check image shows as
                // selected.
                isDefault = isDefault == 1 ? 0 : 1;
                selectImage.setSelected(isDefault == 1);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void AddAddressApi() {
        AddAddressApi api = new AddAddressApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object result) {
                SCToastUtil.showToast(context, "添加成功");
                // Result code 1 is set only after a successful save; leaving through back keeps
                // the default result.
                setResult(1);
                finish();
            }
        }, this);
        // userId and sessionId are inherited, and the form values are sent trimmed.
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setName(name.getText().toString().trim());
        api.setPhone(phone.getText().toString().trim());
        api.setAddress(fullAddress.getText().toString().trim());
        api.setIsDefault(isDefault);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    private void UpdateAddressApi() {
        UpdateAddressApi api = new UpdateAddressApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object result) {
                SCToastUtil.showToast(context, "修改成功");
                setResult(1);
                finish();
            }

        }, this);
        // The update identifies the record by the id of the Address passed in; this path runs only
        // when that extra was present.
        api.setId(address.getId());
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setName(name.getText().toString().trim());
        api.setPhone(phone.getText().toString().trim());
        api.setAddress(fullAddress.getText().toString().trim());
        api.setIsDefault(isDefault);
        HttpGGManager.getInstance().doHttpDeal(api);
    }
}

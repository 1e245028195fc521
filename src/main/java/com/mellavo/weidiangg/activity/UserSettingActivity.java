/*
 * Shows the logged-in user's avatar and real name and lets the user edit them, and opens the
 * address and password screens or logs out. The profile is read from the local Realm store by
 * userId; on a miss, GetUserApi fetches it, caches it and redraws. An avatar change runs through a
 * permission request, the album screen, onActivityResult and PhotoManager compression and upload,
 * and ends with the upload listener sending the joined URL to UpdateUserImageApi. Name and avatar
 * changes that the server accepts set result 1 for the caller. The Realm opened in onCreate is
 * closed in onDestroy.
 */
package com.mellavo.weidiangg.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.mellavo.weidiangg.db.UserDb;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.api.ChangeUserInfoApi;
import com.mellavo.weidiangg.entry.api.GetUserApi;
import com.mellavo.weidiangg.entry.api.UpdateUserImageApi;
import com.mellavo.weidiangg.http.HttpGGManager;
import com.mellavo.weidiangg.utils.PhotoFile;
import com.mellavo.weidiangg.utils.PhotoManager;
import com.mellavo.weidiangg.windows.EditPW;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.GlideCircleTransform;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.XPermissionUtils;

import io.realm.Realm;

import java.io.File;
import java.util.List;

public class UserSettingActivity extends BaseActivity {

    @Bind(R.id.user_logo)
    ImageView userLogo;
    @Bind(R.id.user_real_name)
    TextView userRealName;
    @Bind(R.id.title)
    TextView title;

    /**
     * Opened in onCreate and closed in onDestroy; userDb wraps this instance, so neither is usable
     * after onDestroy.
     */
    private Realm realm;
    private UserDb userDb;
    /**
     * Null until either the local lookup or GetUserApi's reply fills it; updateUI reads it without
     * a null check.
     */
    private UserInfo userInfo;
    /**
     * Current avatar URL. updateUI sets it from the profile, and the upload listener replaces it
     * with the comma-joined web URLs.
     */
    private String image = "";
    private PhotoManager photoManager;

    /**
     * Local path of the last picked image, kept so that source file can be deleted before the next
     * pick overwrites it. An empty string means nothing has been picked yet.
     */
    private String tempUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_setting);
        ButterKnife.bind(this);

        title.setText("用户中心");

        realm = Realm.getDefaultInstance();
        userDb = new UserDb(realm);

        userInfo = userDb.getUserInfo(userId);

        ViewGroup.LayoutParams paraUL = userLogo.getLayoutParams();
        // The avatar is a square of W·120/1080; for example, W = 1080 gives 120 px and W = 720
        // gives 80 px.
        paraUL.height = (int) (W *  120f / 1080f);
        paraUL.width = (int) (W *  120f / 1080f);
        userLogo.setLayoutParams(paraUL);

        // A cache hit renders at once. A miss renders later, when the network reply arrives.
        if (userInfo == null){
            GetUserApi();
        }else {
            updateUI();
        }

        // onSuccess runs after PhotoManager has uploaded its files. It joins their web URLs with
        // commas, so a single picked file yields a single URL, and sends that string to the
        // server. onError is empty, so a failed upload leaves the avatar unchanged.
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener(){
            @Override
            public void onSuccess() {
                image = photoManager.jointWebUrl(",");
                UpdateUserImageApi(image);
            }

            @Override
            public void onError(PhotoFile photoFile) {

            }
        });
    }

    /**
     * Needs userInfo to be set. An empty image shows the bundled placeholder drawable; otherwise
     * the URL is loaded with "YM0000" replaced by "240X240", center-cropped and drawn through the
     * circle transform.
     */
    private void updateUI() {
        image = userInfo.getImage();
        Glide.with(this).load(userInfo.getImage().isEmpty() ? R.drawable.user_logo : userInfo.getImage().replace("YM0000", "240X240"))
                .centerCrop().transform(new GlideCircleTransform(this)).into(userLogo);
        userRealName.setText(userInfo.getRealName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserSettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserSettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userDb = null;
        // Releases the instance obtained by Realm.getDefaultInstance in onCreate.
        realm.close();
    }

    /**
     * On reply, the profile is stored in the field and in Realm before the redraw, so later visits
     * find it locally. It also runs when a child screen returns request code 2 with result 1.
     */
    private void GetUserApi(){
        GetUserApi api = new GetUserApi(new HttpOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo o) {
                userInfo = o;
                userDb.saveUserInfo(o);
                updateUI();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * Sends the new name with the password read from the "loginPass" preference. Only after the
     * server accepts does the Realm name change and result 1 get set. The TextView was already
     * updated in the click handler before the request.
     */
    private void ChangeUserInfoApi(final String name){
        ChangeUserInfoApi api = new ChangeUserInfoApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                userDb.updateName(userId, name);
                setResult(1);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setRealName(name);
        api.setPass(PreferenceUtil.readStringValue(context, "loginPass"));
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    /**
     * The parameter shadows the image field. On success, it shows a toast, persists the URL in
     * Realm, sets result 1 and redraws the avatar with the same size substitution as updateUI.
     */
    private void UpdateUserImageApi(final String image){
        UpdateUserImageApi api = new UpdateUserImageApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                SCToastUtil.showToast(context, "头像已上传");
                userDb.updateImage(userId, image);
                setResult(1);

                Glide.with(UserSettingActivity.this).load(image.replace("YM0000", "240X240"))
                        .centerCrop().transform(new GlideCircleTransform(UserSettingActivity.this)).into(userLogo);
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setImage(image);
        HttpGGManager.getInstance().doHttpDeal(api);
    }

    @OnClick({R.id.back, R.id.head_layout, R.id.name_layout, R.id.addr_layout, R.id.pass_layout, R.id.exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:

                finish();

                break;
            case R.id.head_layout:

                // Opens the album only after the permission request below succeeds.
                gotoAlbumActivity();

                break;
            case R.id.name_layout:

                new EditPW(this, view, new EditPW.CallBack() {
                    @Override
                    public void sure(String name) {
                        userRealName.setText(name);

                        ChangeUserInfoApi(name);
                    }
                });

                break;
            case R.id.addr_layout:

                startActivity(new Intent(this, AddressActivity.class));

                break;
            case R.id.pass_layout:

                startActivity(new Intent(this, ModifyPassActivity.class));

                break;
            case R.id.exit:

                // Clears the stored userId (to 0), sessionId (to empty) and serialized userInfo,
                // then removes the Realm record. The userId field is still set at that point, so
                // the right record is deleted. It then broadcasts the "logout" action for any
                // receivers before closing this screen.
                PreferenceUtil.saveLongValue(context, "userId", 0);
                PreferenceUtil.saveStringValue(context, "sessionId", "");
                PreferenceUtil.saveObject(context, "userInfo", null);
                userDb.deleteUserInfo(userId);
                sendBroadcast(new Intent("logout"));
                finish();

                break;
        }
    }

    private void gotoAlbumActivity(){
        // Requests storage and camera permissions with request code 3. Only on grant does it open
        // AlbumActivity for one image ("number" 1) under request code 1, which onActivityResult
        // handles. A denial does nothing.
        XPermissionUtils.requestPermissions(UserSettingActivity.this, 3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new XPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(UserSettingActivity.this, AlbumActivity.class);
                intent.putExtra("number", 1);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the results to XPermissionUtils; without this, the grant and deny callbacks
        // above never run.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 with result 1 refreshes the profile from the server. Request code 1 is
        // the album: result 1 carries one "imagePath", and result 2 carries an "imagePaths" list
        // whose first entry is used.
        if (requestCode == 2 && resultCode == 1){
            GetUserApi();
        }else if (requestCode == 1 && (resultCode == 1 || resultCode == 2) ){
            // Deletes the previously picked source file before tempUrl is overwritten.
            if (!tempUrl.isEmpty()){
                photoManager.deleteSrcFile(tempUrl);
            }

            switch (resultCode){
                case 1://选择单张图片

                    tempUrl = data.getStringExtra("imagePath");

                    break;
                case 2://选择多张图片

                    List<String> imagePaths = data.getStringArrayListExtra("imagePaths");

                    // An empty list leaves tempUrl as it was.
                    if (imagePaths.size() > 0){
                        tempUrl = imagePaths.get(0);
                    }

                    break;
            }

            // Queues the picked file in PhotoManager with index -1. Once compression finishes,
            // reUploadByUnSuccess starts the upload, which ends in the listener's onSuccess set in
            // onCreate.
            photoManager.addFile(-1, new File(tempUrl), true, new PhotoManager.CompressOver() {
                @Override
                public void success() {

                    photoManager.reUploadByUnSuccess();
                }
            });
        }
    }
}

package com.mellavo.weidiangg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AddressRequest;
import com.mellavo.weidiangg.api.request.NoReadNumRequest;
import com.mellavo.weidiangg.api.request.UnReadMsgCountRequest;
import com.mellavo.weidiangg.api.request.UpdateUserImageRequest;
import com.mellavo.weidiangg.api.response.AddressResponse;
import com.mellavo.weidiangg.api.response.NoReadNumResponse;
import com.mellavo.weidiangg.api.response.UnReadMsgCountResponse;
import com.mellavo.weidiangg.model.UserAddr;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.mellavo.weidiangg.views.GetUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

//我的公共中心的个人信息界面
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	private UserInfo userInfo;
	private TextView name;
	private TextView addr;
	private TextView messageNum;
	private String path;
	private int unReadNum = 0;
	private GetUserInfo getUserInfo;
	private boolean photo = false;

	public void backClicked() {

		this.finish();
	}

	/**
	 * 重写onkeyDown事件，当返回键按下时，结束当前Activity
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClicked();
			consumed = true;
		}

		return consumed;// true为此键自己解决，false为交给系统解决
	}

	private ImageView headLogo;

	@Override
	public void onResume() {
		super.onResume();
		userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo").get("userInfo");
		if (photo == false) {
			if (userInfo.image.equals("")) {
				headLogo.setImageResource(R.drawable.head_logo_fault);
			} else {
				Bitmap bitmap = getImage(userInfo.image.replace("YM0000", "100X100"), 100, 100);
				headLogo.setImageBitmap(bitmap);
			}
		}

		getAddr();
		name.setText(userInfo.realName);
		unReadNum = 0;
		getUnReadNum();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {

		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_user_info);
		aquery.id(R.id.head_title).text("个人信息");
		aquery.id(R.id.head_back).clicked(this, "backClicked");
		aquery.id(R.id.my_info_msg).clicked(this);
		messageNum = aquery.id(R.id.my_info_msg_num).getTextView();
		headLogo = aquery.id(R.id.user_logo).getImageView();
		addr = aquery.id(R.id.user_addr).getTextView();
		name = aquery.id(R.id.user_real_name).getTextView();
		aquery.id(R.id.my_info_head_layout).clicked(this);
		aquery.id(R.id.my_info_name_layout).clicked(this);
		aquery.id(R.id.my_info_addr_layout).clicked(this);
		aquery.id(R.id.my_info_pass_layout).clicked(this);
		aquery.id(R.id.my_gg_exit).clicked(this);
		getUserInfo = new GetUserInfo(context);
	}

	@Override
	public void onClick(View v) {
		photo = false;
		Intent intent;
		switch (v.getId()) {
		case R.id.my_info_msg:
			intent = new Intent(context, UserMsgActivity.class);
			context.startActivity(intent);
			break;
		case R.id.my_info_head_layout:
			photo = true;
			new PopupWindows(context, headLogo);
			break;
		case R.id.my_info_name_layout:
			intent = new Intent(context, UpdateNameActivity.class);
			intent.putExtra("userInfo", userInfo);
			context.startActivity(intent);
			break;
		case R.id.my_info_addr_layout:
			intent = new Intent(context, UpdateAddrActivity.class);
			context.startActivity(intent);
			break;
		case R.id.my_info_pass_layout:
			intent = new Intent(context, UpdatePassActivity.class);
			intent.putExtra("userInfo", userInfo);
			context.startActivity(intent);
			break;
		case R.id.my_gg_exit:
			PreferenceUtil.saveObject(context, "userInfo", null);
			PreferenceUtil.saveStringValue(context, "sessionId", "");
			sendBroadcast(new Intent("logout")); // 发送退出广播
			finish();
			break;
		}
	}

	/**
	 * 获取地址
	 */
	private void getAddr() {
		AddressRequest request = new AddressRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, addrHandler);
		task.start(context);
	}

	// 地址处理
	private APIHandler addrHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				AddressResponse response = (AddressResponse) msg.obj;
				if (response.result.size() > 0) {
					addr.setText(response.result.get(0).address);
				}
				for (UserAddr userAddr : response.result) {
					if (userAddr.isDefault != 0) {
						addr.setText(userAddr.address);
					}
				}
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

	/**
	 * 获取系统消息未读数和客服消息未读数（走两次接口）
	 */
	private void getUnReadNum() {
		UnReadMsgCountRequest request = new UnReadMsgCountRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, unReadNumHandler);
		task.start(context);
	}

	private APIHandler unReadNumHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				UnReadMsgCountResponse response = (UnReadMsgCountResponse) msg.obj;
				unReadNum = response.result;
				getNoReadNumRequest();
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

	private void getNoReadNumRequest() {
		NoReadNumRequest request = new NoReadNumRequest();
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		request.vid = PreferenceUtil.readLongValue(context, "userId");
		APITask task = new APITask(aquery, request, noReadNumHandler);
		task.start(context);
	}

	private APIHandler noReadNumHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				NoReadNumResponse response = (NoReadNumResponse) msg.obj;
				unReadNum = unReadNum + response.result;

				if (unReadNum != 0) {
					messageNum.setVisibility(View.VISIBLE);
					messageNum.setText(unReadNum + "");
					if (unReadNum >= 10) {
						messageNum.setText("10+");
					}
					if (unReadNum > 99) {
						messageNum.setText("99+");
					}
				}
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

	private void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/", String.valueOf(System.currentTimeMillis()) + ".png");
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		((Activity) context).startActivityForResult(openCameraIntent, 1);
	}

	// 增加弹出窗口
	class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.CENTER, 0, 0);
			update();
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					photo();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*"); // 开启Pictures画面Type设定为image
					((Activity) mContext).startActivityForResult(intent, 2);
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bitmap mBitmap = null;
			switch (requestCode) {
			case 1:
				try {
					mBitmap = revitionImageSize(path);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				Uri uri = data.getData();
				if (uri != null) {
					Cursor cursor = getContentResolver().query(uri, new String[] { Media.DATA }, null, null, null);
					if (cursor == null) {
						SCToastUtil.showToast(context, "获取图片失败");
						return;
					}
					int column_index = cursor.getColumnIndexOrThrow(Media.DATA);
					cursor.moveToFirst();
					String img_path = cursor.getString(column_index);
					try {
						mBitmap = revitionImageSize(img_path);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					SCToastUtil.showToast(context, "获取图片失败");
				}
				break;
			default:
				break;
			}
			uploadImage(mBitmap);
		}
	}

	private Bitmap mBitmap = null;

	private void uploadImage(Bitmap bitmap) {
		mBitmap = bitmap;
		UpdateUserImageRequest request = new UpdateUserImageRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		if (bitmap == null) {
			headLogo.setDrawingCacheEnabled(true);
			bitmap = headLogo.getDrawingCache();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 50, baos);
		request.imageData = baos.toByteArray();
		headLogo.setDrawingCacheEnabled(false);
		APITask task = new APITask(aquery, request, imageHandler);
		task.start(context);
	}

	private APIHandler imageHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "头像上传成功");

				headLogo.setImageBitmap(mBitmap);
				getUserInfo.getUser(aquery);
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

	private Bitmap revitionImageSize(String path) throws IOException {

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
				break;
			}
			i++;
		}

		BufferedInputStream sampleIn = new BufferedInputStream(new FileInputStream(new File(path)));
		if (i < 4)
			options.inSampleSize = (int) Math.pow(2.0D, i);
		else
			options.inSampleSize = 10;
		options.inJustDecodeBounds = false;
		Bitmap btm = BitmapFactory.decodeStream(sampleIn, null, options);
		sampleIn.close();

		return btm;
	}

}

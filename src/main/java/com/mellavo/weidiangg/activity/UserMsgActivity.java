package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.NoReadNumRequest;
import com.mellavo.weidiangg.api.request.UnReadMsgCountRequest;
import com.mellavo.weidiangg.api.response.NoReadNumResponse;
import com.mellavo.weidiangg.api.response.UnReadMsgCountResponse;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

//我的消息页面
public class UserMsgActivity extends BaseActivity {
	private TextView keFuText;
	private TextView weiDianText;

	@Override
	public void onResume() {
		super.onResume();
		getUnReadNum();
		getNoReadNumRequest();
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
		setContentView(R.layout.activity_message);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("我的消息");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		keFuText = aquery.id(R.id.msg_kefu_num).getTextView();
		weiDianText = aquery.id(R.id.msg_weidian_num).getTextView();
		aquery.id(R.id.msg_kefu).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("main_head_title", "客服消息");
				intent.putExtra("inputMode", 1);
				intent.putExtra("web_view_url", "http://www.chat-host.example/im/chatList?plType=2&sessionId="
						+ PreferenceUtil.readStringValue(context, "sessionId") + "&vid=" + PreferenceUtil.readLongValue(context, "userId"));
				startActivity(intent);
			}
		});
		aquery.id(R.id.msg_weidian).clicked(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, SystemMsgActivity.class);
				startActivity(intent);
			}
		});
	}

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
				int unReadNum = (response.result);
				if (unReadNum != 0) {
					weiDianText.setVisibility(View.VISIBLE);
					weiDianText.setText(unReadNum + "");
					if (unReadNum >= 10) {
						weiDianText.setText("10+");
					}
					if (unReadNum > 99) {
						weiDianText.setText("99+");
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
				int unReadNum = (response.result);
				if (unReadNum != 0) {
					keFuText.setVisibility(View.VISIBLE);
					keFuText.setText(unReadNum + "");
					if (unReadNum >= 10) {
						keFuText.setText("10+");
					}
					if (unReadNum > 99) {
						keFuText.setText("99+");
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

}

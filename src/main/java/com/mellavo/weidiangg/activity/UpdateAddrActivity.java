/*
 * Lists the user's delivery addresses and lets them be added, deleted or made the default. The
 * list is fetched on every onResume through getAddr, so changes made on the edit screen appear on
 * return. addrHandler replaces the contents of userAddrs and switches between the list and an
 * empty-state text. deleteAddr and setDeAddr are public entry points that each send one request;
 * on success their handlers store 1 under the preference key updateAddr and fetch the list again.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.AddrAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.AddressRequest;
import com.mellavo.weidiangg.api.request.DeleteAddrRequest;
import com.mellavo.weidiangg.api.request.SetDeAddrRequest;
import com.mellavo.weidiangg.api.response.AddressResponse;
import com.mellavo.weidiangg.model.UserAddr;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址页面
 */
public class UpdateAddrActivity extends BaseActivity {
	/**
	 * Current addresses from the last fetch; the adapter holds this same list, so it is cleared
	 * and refilled in place rather than replaced.
	 */
	private List<UserAddr> userAddrs = new ArrayList<UserAddr>();
	private AddrAdapter adapter;
	private ListView lv;
	private TextView tv;
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs on the first resume after onCreate too, which is why onCreate does no fetch of its
		// own.
		getAddr();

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
		setContentView(R.layout.activity_update_addr);

		aquery.id(R.id.head_title).text("收货地址");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");

		adapter = new AddrAdapter(this);
		// Empty-state text shown instead of lv when the server returns no addresses.
		tv = aquery.id(R.id.no_date).getTextView();
		lv = aquery.id(R.id.addr_list).getListView();
		lv.setAdapter(adapter);

		// 添加按钮
		aquery.id(R.id.head_add).clicked(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The limit is three: with 3 addresses already loaded the toast is shown,
						// with 2 the editor opens. The count comes from the last fetch.
						if (userAddrs.size() > 2) {
							SCToastUtil.showToast(context, "只能添加3个地址");
						} else {
							startActivity(new Intent(context,
									EditAddrActivity.class));
						}

					}
				});
	}

	private void getAddr() {
		// Removing the list from itself empties it while the request is in flight; addrHandler
		// clears it again before filling.
		userAddrs.removeAll(userAddrs);
		AddressRequest request = new AddressRequest();
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		// No progress dialog is shown for this fetch and addrHandler does not cancel one, so the
		// delete and set handlers cancel theirs before calling getAddr.
		APITask task = new APITask(aquery, request, addrHandler);
		task.start(context);
	}

	private APIHandler addrHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				AddressResponse response = (AddressResponse) msg.obj;
				if (response.result.size() > 0) {
					lv.setVisibility(View.VISIBLE);
					tv.setVisibility(View.GONE);
				} else {
					lv.setVisibility(View.GONE);
					tv.setVisibility(View.VISIBLE);
				}
				// Clearing before addAll makes the list match the response exactly, with no
				// duplicates from earlier fetches.
				userAddrs.clear();
				userAddrs.addAll(response.result);
				adapter.setListData(userAddrs);
				adapter.notifyDataSetChanged();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj))
					checkLoading();
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * Sends only the address id and session id, without the user id that the list request carries.
	 */
	public void deleteAddr(UserAddr item){
		showProgress(this);
		DeleteAddrRequest request = new DeleteAddrRequest();
		request.addressId = item.id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task  = new APITask(aquery,request,delHandler);
		task.start(context);
	}
	
	public void setDeAddr(UserAddr item){
		showProgress(this);
		SetDeAddrRequest request = new SetDeAddrRequest();
		request.addressId = item.id;
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task  = new APITask(aquery,request,setHandler);
		task.start(context);
	}
	
	private APIHandler delHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "删除成功");
				// Flag is written only after a successful change, then the list is fetched again
				// to show the new state.
				PreferenceUtil.saveIntValue(context, "updateAddr", 1);
				getAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj))
					checkLoading();
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	private APIHandler setHandler = new APIHandler(context) {

		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				SCToastUtil.showToast(context, "设置成功");
				// Same flag and refetch as after a delete, so both changes leave the same stored
				// value.
				PreferenceUtil.saveIntValue(context, "updateAddr", 1);
				getAddr();
				break;
			case APIHandler.ERROR:
				if ("对不起，您没有登陆".equals(msg.obj))
					checkLoading();
				break;
			}
			super.handleMessage(msg);
		}

	};
}

/*
 * Shows two grids of search keys: a category grid filled once from a request with pid 0, and a
 * recommended-key grid filled page by page, 12 keys at a time. onCreate wires each adapter to its
 * grid and starts both requests. The results arrive on mTopHandler and seHandler, which hand the
 * lists to the adapters. Tapping a category opens SearchSecondActivity and tapping a key opens
 * SearchResultActivity, while the header and cart views lead to search, login or the cart.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.HotKeySearchAdapter;
import com.mellavo.weidiangg.adapter.HotSearchAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.HotKeyListRequest;
import com.mellavo.weidiangg.api.request.TopKeysRequest;
import com.mellavo.weidiangg.api.response.HotKeyListResponse;
import com.mellavo.weidiangg.model.SearchKey;
import com.mellavo.weidiangg.model.UserInfo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级搜索
 */
public class HotSearchActivity extends BaseActivity implements View.OnClickListener{
	
	private MyGridView typeGV,keyGV; // GridView显示
	private HotSearchAdapter adapterType; // 搜索适配器
	private HotKeySearchAdapter adapterKey;
	private ScrollView sv;
	private LinearLayout lv;
	private LinearLayout layout;
	/**
	 * Holds every key page that seHandler has received; nothing here clears it, so each page is
	 * appended to the earlier ones and the whole list is given to adapterKey again.
	 */
	private List<SearchKey> searchKeys = new ArrayList<SearchKey>();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Needs onCreate to have built both adapters; pending tasks and the caches of each grid
		// are dropped together with the screen.
		adapterKey.cancelAllTasks();
		adapterKey.clearCache();
		adapterType.cancelAllTasks();
		adapterType.clearCache();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_hot_search);
		layout = (LinearLayout) findViewById(R.id.hot_search_layout);
		layout.setOnClickListener(this);
		aquery.id(R.id.hot_search_car).clicked(this);
		// 一级搜索
		typeGV = (MyGridView) findViewById(R.id.hot_seach_type_gv);
		
		adapterType = new HotSearchAdapter(context, typeGV);
		// A fully transparent selector hides the grid's default highlight on pressed cells.
		typeGV.setSelector(new ColorDrawable(0x00000000));
		typeGV.setAdapter(adapterType);
		typeGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapterType.clearTempCache();
				// The item comes from the grid's own adapter, so it is the SearchKey at that
				// position in adapterType's list, passed on under the extra "searchKey".
				SearchKey searchKey = (SearchKey) parent.getAdapter().getItem(position);
				Intent intent = new Intent(context, SearchSecondActivity.class);
				intent.putExtra("searchKey", searchKey);
				context.startActivity(intent);
			}
		});
		
		// 二级搜索
		keyGV = (MyGridView) findViewById(R.id.hot_search_recommend_gv);
		keyGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapterKey.clearTempCache();
				SearchKey searchKey = (SearchKey) parent.getAdapter().getItem(position);
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("searchKey", searchKey);
				context.startActivity(intent);
			}
		});
		sv = (ScrollView) findViewById(R.id.sv);
		lv = (LinearLayout) findViewById(R.id.lv);
		
		// The context inherited from BaseActivity is cast to this activity, so the cast holds only
		// while it refers to this instance; the key adapter also gets the ScrollView and
		// container.
		adapterKey = new HotKeySearchAdapter((HotSearchActivity) context, keyGV, sv,lv);
		keyGV.setSelector(new ColorDrawable(0x00000000));
		keyGV.setAdapter(adapterKey);
		// Both requests start at once; the key grid always begins at page 1.
		getTopType();
		getSecondKey(1);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.hot_search_layout:
			context.startActivity(new Intent(context, SearchActivity.class));
			overridePendingTransition(R.anim.in_translate_top,R.anim.push_down_out);
			break;
		case R.id.hot_search_car:
			// With no saved "userInfo" the user is sent to login; otherwise the cart is the object
			// stored under the user's id, and a missing or empty one shows a toast instead of
			// opening CarActivity.
			if (PreferenceUtil.readObject(context, "userInfo") == null) {
				context.startActivity(new Intent(context, LoginActivity.class));
				overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
			} else {
				UserInfo userInfo = (UserInfo) PreferenceUtil.readObject(context, "userInfo").get("userInfo");
				if (PreferenceUtil.readObject(context, userInfo.id + "") == null) {
					SCToastUtil.showToast(context, "购物车里还没有货物哦");
				} else {
					if (PreferenceUtil.readObject(context, userInfo.id + "").size() == 0) {
						SCToastUtil.showToast(context, "购物车里还没有货物哦");
					} else {
						context.startActivity(new Intent(context, CarActivity.class));
					}
				}
			}
			break;
		}
		
	}

	/**
	 * On OK the response list replaces adapterType's data; on ERROR only the not-logged-in message
	 * calls checkLoading and other errors are dropped; every message then reaches APIHandler's own
	 * handling.
	 */
	private APIHandler mTopHandler = new APIHandler(context) { // 热门类别请求下来的回调

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				HotKeyListResponse topResp = (HotKeyListResponse) msg.obj;
				adapterType.setListData(topResp.result);
				adapterType.notifyDataSetChanged();
				break;
			case APIHandler.ERROR:
				Object desc = msg.obj;
				if ("对不起，您没有登陆".equals(desc))
					checkLoading();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private APIHandler seHandler = new APIHandler(context) { // 二级搜索请求回调
		
		@Override
		public void handleMessage(Message msg) {
			// Any non-OK result calls downPageNo, but only when keys are already shown; a failed
			// first load has no page to step back.
			if (msg.what != APIHandler.OK && searchKeys.size() > 0)
				adapterKey.downPageNo();
			switch (msg.what) {
			case APIHandler.OK:
				HotKeyListResponse topResp = (HotKeyListResponse) msg.obj;
				searchKeys.addAll(topResp.result);
				adapterKey.setListData(searchKeys);
				adapterKey.notifyDataSetChanged();
				// Example: with 12 keys shown, an empty page 2 calls downPageNo, while a page of
				// 12 new keys clears the temp cache instead; while searchKeys is empty neither
				// runs.
				if (searchKeys.size() > 0) {
					if (topResp.result.size() == 0)
						adapterKey.downPageNo();
					else
						adapterKey.clearTempCache();
				}
				break;
			case APIHandler.ERROR:
				Object desc = msg.obj;
				if ("对不起，您没有登陆".equals(desc))
					checkLoading();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Asks for the first 20 top-level keys only; no later page is requested, so at most 20
	 * categories appear.
	 */
	private void getTopType() { // 热门类别请求类型的
		HotKeyListRequest hotKeyListRequest = new HotKeyListRequest();
		hotKeyListRequest.pid = 0;
		hotKeyListRequest.pageNo = 1;
		hotKeyListRequest.pageSize = 20;
		APITask topTask = new APITask(aquery, hotKeyListRequest, mTopHandler);
		topTask.start(context);
	}
	
	/**
	 * Each page holds 12 keys, and the reply goes to seHandler, which appends it to searchKeys.
	 */
	public void getSecondKey(int pageIndex) {
		TopKeysRequest topKeysRequest = new TopKeysRequest();
		topKeysRequest.pageNo = pageIndex;
		topKeysRequest.pageSize = 12;
		APITask topTask = new APITask(aquery, topKeysRequest, seHandler);
		topTask.start(context);
	}
	
	/**
	 * Time of the last back press; 0 makes the first press always show the toast.
	 */
	private long exitTime = 0;

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 is
			// 1500 ms later, not over 2000, so the activity finishes and the process exits; a
			// press at 12500 would toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出微店购物", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes the back key, so the default back handling never runs.
			b = true;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}
}

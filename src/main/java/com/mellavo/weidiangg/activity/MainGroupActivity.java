/*
 * Hosts four tab activities inside one window through the ActivityGroup's local activity manager,
 * with a bottom grid of BottomItems as the tab bar. onCreate builds the tab items and a
 * SparseArray from each tab's drawable id to its activity class, registers a "logout" receiver and
 * shows tab 0. Taps, onResume and the logout broadcast all go through initialActivity, which
 * replaces the container's content with the started activity's decor view. tranActivity keeps the
 * last tab tapped, so onResume can show it again after login.
 */
package com.mellavo.weidiangg.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.MainGridAdapter;
import com.mellavo.weidiangg.model.BottomItem;
import com.pelvano.ymhttp.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MainGroupActivity extends ActivityGroup {

	private Context context;
	private MainGridAdapter adapter;

	private GridView connGrid;
	private LinearLayout container;
	private LinearLayout.LayoutParams layoutParams;
	private List<BottomItem> bottomItems = new ArrayList<BottomItem>();

	/**
	 * These arrays and getClasses must stay in the same order and length: index i of each
	 * describes one tab, and its drawable id is both the SparseArray key and the local activity
	 * id.
	 */
	private Integer[] imageIndexs = { R.drawable.home_selector, R.drawable.hot_search_selector, R.drawable.special_rebate_selector,R.drawable.my_gg_selector };
	private String[] imageNames = { "首页", "热搜", "返利专场", "我的微购" };
	/**
	 * _position is the tab last shown; tranActivity is the tab last asked for, set to 3 even when
	 * the user is sent to login.
	 */
	private int _position = 0;
	private int tranActivity = 0;
	private SparseArray<Class<? extends Activity>> classes = new SparseArray<Class<? extends Activity>>();
	private LogoutReceiver logoutReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_group);
		context = this.getBaseContext();
		container = (LinearLayout) findViewById(R.id.conn_container);
		connGrid = (GridView) findViewById(R.id.conn_grid);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		adapter = new MainGridAdapter(MainGroupActivity.this);
		connGrid.setAdapter(adapter);

		// Runs once per class in getClasses, four times, pairing each class with the drawable id
		// at the same index.
		for (int i = 0; i < getClasses().length; i++) {
			BottomItem bottom = new BottomItem(imageIndexs[i], imageNames[i]);
			bottomItems.add(bottom);
			classes.put(imageIndexs[i], getClasses()[i]);
		}
		adapter.setListData(bottomItems);

		logoutReceiver = new LogoutReceiver();
		registerReceiver(logoutReceiver, new IntentFilter("logout"));
		initialListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged in, tab 0 or 3 is shown again according to tranActivity; e.g. tapping tab 3 while
		// logged out stores 3 and opens login, and returning logged in shows tab 3. Logged out,
		// only the highlight returns to _position.
		if(PreferenceUtil.readObject(context, "userInfo") != null){
			if (tranActivity == 0) {
				initialActivity(0);
			} else if (tranActivity == 3) {
				initialActivity(3);
			}
		}else{
			adapter.setSelected(_position);
		}
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Activity>[] getClasses() {
		return new Class[] { HomeActivity.class, HotSearchActivity.class,
				PromoActivity.class, MyGGActivity.class };
	}

	private void initialActivity(int index) {
		_position = index;
		// The string form of the drawable id is the local activity id, and with
		// FLAG_ACTIVITY_SINGLE_TOP the local activity manager can reuse the running instance for
		// that id.
		Intent intent = new Intent(this, classes.get(imageIndexs[index]));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Clearing first keeps only one tab's view in the container.
		container.removeAllViews();
		container.addView(getLocalActivityManager().startActivity("" + imageIndexs[index], intent).getDecorView(),layoutParams);
	}

	private void initialListener() {
		connGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (classes.size() != 0) {
					adapter.setSelected(position);
					if (position == 0) {
						tranActivity = 0;
						initialActivity(0);
					} else if (position == 1) {
						tranActivity = 1;
						initialActivity(1);
					} else if (position == 2) {
						tranActivity = 2;
						initialActivity(2);
					} else if (position == 3) {
						tranActivity = 3;
						if (PreferenceUtil.readObject(context, "userInfo") == null) {
							startActivity(new Intent(context, LoginActivity.class));
							overridePendingTransition(R.anim.flip_horizontal_in, R.anim.flip_horizontal_out);
						} else {
							initialActivity(3);
						}
					}
				}
			}
		});
		// The screen starts on home: both counters at 0 and tab 0 highlighted and shown.
		tranActivity = 0;
		_position = 0;
		adapter.setSelected(0);
		initialActivity(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregister();
	}

	private void unregister() {
		// Nulling the field makes a second call, from onDestroy after the back-key exit path, do
		// nothing.
		if (logoutReceiver != null) {
			unregisterReceiver(logoutReceiver);
			logoutReceiver = null;
		}
	}

	/**
	 * A "logout" broadcast resets the group to the home tab, the same state that initialListener
	 * sets up.
	 */
	private class LogoutReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			tranActivity = 0;
			_position = 0;
			adapter.setSelected(0);
			initialActivity(0);
		}
	}
	
	private long exitTime = 0;

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean b = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Same 2000 ms double-press rule as the tab screens, but the receiver is unregistered
			// before the process exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				unregister();
				System.exit(0);
			}
			b = true;
		} else {
			b = super.dispatchKeyEvent(event);
		}
		return b;
	}
}

/*
 * Shows the current user's sign-in records in a list that loads more pages when it is scrolled to
 * the bottom. getSignList sends pageNo, which starts at 1, with the saved session and user id.
 * signListHandler appends each reply to signIns and refreshes the adapter. onScroll records where
 * the visible rows end. onScrollStateChanged asks for the next page once the list stops at the
 * end. The handler takes the page step back when a request fails or a page comes back empty.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.SignHistoryAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.SignListRequest;
import com.mellavo.weidiangg.api.response.SignListResponse;
import com.mellavo.weidiangg.model.SignIn;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SignHistoryActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	private int pageNo=1;
	private SignHistoryAdapter adapter;
	private List<SignIn> signIns=new ArrayList<SignIn>();
	/**
	 * Index just past the last visible row. For example, rows 10 to 19 visible gives 10 + 10 = 20.
	 */
	private int lastItem;

	private LinearLayout tv1;
	private LinearLayout tv2;
	private LinearLayout tv3;
	
	private APIHandler signListHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			// Takes back the increment made before a failed request; pageNo never falls below 1
			// this way.
			if (msg.what != APIHandler.OK && pageNo > 1) {
				pageNo--;
			}
			switch (msg.what) {
			case APIHandler.OK:// 成功
				SignListResponse response = (SignListResponse) msg.obj;
				signIns.addAll(response.result);
				adapter.setListData(signIns);
				adapter.notifyDataSetChanged();
				// An empty page after records exist means the end was reached, so pageNo goes
				// back. For example, if page 3 is empty it returns to 2, and the next bottom
				// scroll asks for page 3 again.
				if(signIns.size()>0){
					if (response.result.size() == 0) {
						pageNo--;
					}
				}
				break;
			case APIHandler.ERROR:// 失败
				if ("对不起，您没有登陆".equals(msg.obj)) {
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_sign_history);
		aquery.id(R.id.main_head).getView().bringToFront();
		
		((AQuery) aquery.id(R.id.head_title)).text("签到记录");
		((AQuery) aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");

		tv1 = (LinearLayout) aquery.id(R.id.tv1).getView();
		tv2 = (LinearLayout) aquery.id(R.id.tv2).getView();
		tv3 = (LinearLayout) aquery.id(R.id.tv3).getView();
		// With an even W, the two halves (W / 2 and W / 2 - 1) plus the 1-pixel tv3 add up to
		// exactly W. Each is one twelfth of H tall.
		tv1.setLayoutParams(new LinearLayout.LayoutParams(W / 2, H / 12));
		tv2.setLayoutParams(new LinearLayout.LayoutParams(W / 2 - 1, H / 12));
		tv3.setLayoutParams(new LinearLayout.LayoutParams(1, H / 12));
		
		adapter = new SignHistoryAdapter(context);
		((AQuery) aquery.id(R.id.sign_history_list).adapter(adapter)).scrolled(this);
		
		getSignList();
	}
	
	/**
	 * 获取签到列表
	 */
	private void getSignList() {
		SignListRequest request=new SignListRequest();
		request.sessionId=PreferenceUtil.readStringValue(context, "sessionId");
		 request.userId=PreferenceUtil.readLongValue(context, "userId");
		 request.pageNo=pageNo;
		APITask task=new APITask(aquery, request, signListHandler);
		task.start(context);
			
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when scrolling has stopped and the row past the last visible
		// one equals the adapter count. For example, 20 records with rows up to index 19 on screen
		// gives lastItem 20, which triggers page + 1.
		if (lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
			pageNo++;
			getSignList();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount;
	}
}

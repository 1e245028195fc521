/*
 * Shows a paged list of system messages: onCreate binds the list to SysMsgAdapter, fetches page 1,
 * and loads the next page when scrolling stops with the last row on screen. Responses arrive in
 * sysHandler, which appends them to msgBeans and rebinds the adapter. pageNo is shared by the
 * scroll listener, getSysMsg and sysHandler, and the handler steps it back when a request fails or
 * brings nothing new. Tapping a row opens the detail screen and marks that message read locally.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.SysMsgAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.SysmsgListRequest;
import com.mellavo.weidiangg.api.response.SysmsgListResponse;
import com.mellavo.weidiangg.model.MsgBean;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息页面
 */
public class SystemMsgActivity extends BaseActivity {
	
	private SysMsgAdapter adapter;
	/**
	 * Page sent with each request, starting at 1; raised before a load-more request and lowered
	 * again on failure or on an empty page, so the next scroll asks for the same page again.
	 */
	private int pageNo = 1;
	/**
	 * Holds every page loaded so far; the adapter is handed this same list each time.
	 */
	private List<MsgBean> msgBeans = new ArrayList<MsgBean>();

	@Override
	public void onResume() {
		super.onResume();
		
		// Refreshing here makes read flags set in the item click show up when the user returns
		// from the detail screen.
		adapter.notifyDataSetChanged();
		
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
		setContentView(R.layout.activity_sys_mag);
		
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("微店官网");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		
		adapter = new SysMsgAdapter(context);
		
		aquery.id(R.id.sys_msg_list).adapter(adapter)
			.itemClicked(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						MsgBean msgBean = (MsgBean) parent.getAdapter().getItem(position);
						Intent intent = new Intent(context, SysMsgDetailsActivity.class);
						intent.putExtra("msgBean", msgBean);
						startActivity(intent);
						
						// 标记为已读
						for (int i=0;i<msgBeans.size();i++){
							// Marks the first entry with the same id as read; nothing is sent to
							// the server, and the row is redrawn by the refresh in onResume.
							if (msgBeans.get(i).id == msgBean.id){
								msgBeans.get(i).readFlag = "1";
								break;
							}
						}
					}
				})
			.scrolled(new AbsListView.OnScrollListener() {
					// Position one past the last visible row, updated by onScroll.
					private int lastItem;

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// 滑动到底部时加载下一页
						if (lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
							pageNo++;
							getSysMsg();
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, 
							int visibleItemCount, int totalItemCount) {
						lastItem = firstVisibleItem + visibleItemCount;
					}
				});
		
		getSysMsg();
		
	}
	
	private void getSysMsg(){
		showProgress(this);
		SysmsgListRequest request = new SysmsgListRequest();
		request.pageNo = pageNo;
		request.userId = PreferenceUtil.readLongValue(context, "userId");
		request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
		APITask task = new APITask(aquery, request, sysHandler);
		task.start(context);
	}
	
	private APIHandler sysHandler = new APIHandler(context) {
		
		@Override
		public void handleMessage(Message msg) {
			cancelProgress();
			// 请求失败时回退页码
			if (msg.what != APIHandler.OK && pageNo > 1) {
				pageNo--;
			}
			switch (msg.what) {
			case APIHandler.OK:
				SysmsgListResponse response = (SysmsgListResponse)msg.obj;
				msgBeans.addAll(response.result);
				adapter.setListData(msgBeans);
				adapter.notifyDataSetChanged();
				
				// 没有更多数据时回退页码
				if (msgBeans.size() > 0 && response.result.size() == 0){
					pageNo--;
				}
				
				break;
			case APIHandler.ERROR:
				// Only the not-logged-in error message leads to checkLoading; other errors are
				// left to the superclass.
				if ("对不起，您没有登陆".equals(msg.obj)) checkLoading();
				break;
			}       
			super.handleMessage(msg);
		}
	};
	
}

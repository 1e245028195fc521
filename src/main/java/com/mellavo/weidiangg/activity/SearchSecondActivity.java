/*
 * Shows the child search keys of a parent key passed in the intent as "searchKey", loaded page by
 * page from the server into a grid. onCreate reads the parent key, asks for page 1 through
 * getTopType and builds the KeySearchAdapter. mTopHandler appends each returned page to searchKeys
 * and gives the whole list to the adapter. Tapping a cell opens SearchResultActivity with the
 * chosen key.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.KeySearchAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.HotKeyListRequest;
import com.mellavo.weidiangg.api.response.HotKeyListResponse;
import com.mellavo.weidiangg.model.SearchKey;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchSecondActivity extends BaseActivity{
	private GridView keyGV;
	private KeySearchAdapter adapter;
	private SearchKey searchKey;
	
	/**
	 * Holds every page received so far; the adapter is handed this same list each time, so new
	 * pages are appended to the old ones rather than replacing them.
	 */
	private List<SearchKey> searchKeys = new ArrayList<SearchKey>();
	
	private APIHandler mTopHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			// A failed request makes the adapter step its page number back through downPageNo, but
			// only once some keys are already listed; with an empty list nothing is undone.
			if(msg.what!=APIHandler.OK && searchKeys.size()>0){
				adapter.downPageNo();
			}
			switch (msg.what) {
			case APIHandler.OK:// 成功
				HotKeyListResponse response = (HotKeyListResponse) msg.obj;
				searchKeys.addAll(response.result);
				adapter.setListData(searchKeys);
				adapter.notifyDataSetChanged();
				// An empty page while keys are listed means no more keys, so the page number is
				// stepped back the same way; a non-empty page clears the adapter's temporary
				// cache. While searchKeys is empty, neither branch runs.
				if(searchKeys.size()>0){
					if(response.result.size()==0){
						adapter.downPageNo();
					}
					else adapter.clearTempCache();
				}
				break;
			case APIHandler.ERROR:// 失败
				// Only the not-logged-in message leads to checkLoading; any other error is ignored
				// here.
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
	public void onDestroy(){
		super.onDestroy();
		adapter.cancelAllTasks();
		adapter.clearCache();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.activity_search_second);
		searchKey=(SearchKey)getIntent().getSerializableExtra("searchKey");
		
		aquery.id(R.id.main_head).getView().bringToFront();
		
		((AQuery)aquery.id(R.id.head_title)).text(searchKey.name);
		
		((AQuery)aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
		
		getTopType(1);
		keyGV = (GridView) findViewById(R.id.hot_search_recommend_gv);
		
		adapter = new KeySearchAdapter((SearchSecondActivity)context,keyGV);
		// A ColorDrawable of 0 is fully transparent, so the grid shows no selection highlight.
		keyGV.setSelector(new ColorDrawable(0));
		keyGV.setAdapter(adapter);
		keyGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				adapter.clearTempCache();
				// This local variable hides the searchKey field, so the parent key used for paging
				// stays the same.
				SearchKey searchKey= (SearchKey) parent.getAdapter().getItem(position);
				Intent intent=new Intent(context,SearchResultActivity.class);
				intent.putExtra("searchKey", searchKey);
				context.startActivity(intent);
			}
		});
	}
	
	/**
	 * 加载热搜分类
	 */
	public void getTopType(int pageNo) {
		HotKeyListRequest request = new HotKeyListRequest();
		// pid is the parent key's id, so only its children are listed, twelve per page.
		request.pid=searchKey.id;
		request.pageNo=pageNo;
		request.pageSize=12;
		APITask task = new APITask(aquery, request, mTopHandler);
		task.start(context);
	}

}

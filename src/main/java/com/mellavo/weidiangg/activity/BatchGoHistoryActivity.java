/*
 * Shows the participation record of one batch: a header with the goods name and participation
 * count, and a list below it. Each onResume sends a detail request, and only when it succeeds does
 * its handler send the list request, whose handler passes the result to the adapter. Both requests
 * carry the userId and sessionId stored in preferences and the batchId read from the launching
 * Intent.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.BatchGoHistoryAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.BatchGoHistoryRequest;
import com.mellavo.weidiangg.api.request.GoHistoryListRequest;
import com.mellavo.weidiangg.api.response.BatchGoHistoryResponse;
import com.mellavo.weidiangg.api.response.GoHistoryListResponse;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 夺宝记录页面
 */
public class BatchGoHistoryActivity extends BaseActivity{
	
	/** 夺宝记录ID */
	private long batchId;
	private TextView goodsName,goCiShu;
	private ListView batchGoHistoryList;
	private BatchGoHistoryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.ac_batch_history);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("夺宝记录");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		
		// When the Intent has no batchId extra, 0 is sent with both requests.
		batchId = getIntent().getLongExtra("batchId", 0);
		goodsName = aquery.id(R.id.goods_name).getTextView();
		goCiShu = aquery.id(R.id.go_ci_shu).getTextView();
		batchGoHistoryList = aquery.id(R.id.batch_go_history_list).getListView();
		adapter = new BatchGoHistoryAdapter(this);
		batchGoHistoryList.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every return to the page, so the header and list are requested again each time,
		// not only after onCreate.
		getBatchGoHistoryVo();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/** 夺宝记录详情 接口*/
	private APIHandler mHistoryHandler = new APIHandler(this) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case APIHandler.OK:// 成功的回调
				BatchGoHistoryResponse response = (BatchGoHistoryResponse) msg.obj;
				goodsName.setText(response.result.goodsName);
				// Appending an empty string turns the count into text, so setText gets a
				// CharSequence rather than an int, which it would treat as a resource id.
				goCiShu.setText(response.result.goCishu+"");
				// The list is requested only after the detail succeeds, so on error the list keeps
				// whatever it showed before.
				getBatchGoHistoryList();
				break;
			case APIHandler.ERROR:// 登录超时，重新登录操作
				// Only this exact server message triggers checkLoading, and other errors go to the
				// base handler alone.
				if("对不起，您没有登陆".equals(msg.obj)){
					checkLoading();
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 获得夺宝记录
	 */
	private void getBatchGoHistoryVo(){
		BatchGoHistoryRequest request = new BatchGoHistoryRequest();
		request.userId=PreferenceUtil.readLongValue(context, "userId");
		request.sessionId=PreferenceUtil.readStringValue(context, "sessionId");
		request.batchId=batchId;
		APITask task = new APITask(aquery, request, mHistoryHandler, 0);
		task.start(this);
	}
	
	/** 夺宝记录列表 接口 */
	private APIHandler mGoHistoryHandler = new APIHandler(this) {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Dismisses the dialog shown by getBatchGoHistoryList for every message, success or
			// not.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:// 成功的回调
				final GoHistoryListResponse response = (GoHistoryListResponse) msg.obj;
				adapter.setListData(response.result);
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 获得夺宝记录列表
	 */
	private void getBatchGoHistoryList(){
		// The progress dialog covers only this second request, since the detail request in
		// getBatchGoHistoryVo runs without one.
		showProgress(this);
		GoHistoryListRequest request = new GoHistoryListRequest();
		request.userId=PreferenceUtil.readLongValue(context, "userId");
		request.sessionId=PreferenceUtil.readStringValue(context, "sessionId");
		request.batchId=batchId;
		APITask task = new APITask(aquery, request, mGoHistoryHandler, 0);
		task.start(this);
	}
}

/*
 * Lists past award batches for one product, loading more as the user scrolls. onCreate loads page
 * 1. The scroll listener asks for the next page when the list comes to rest with its last item
 * visible. mHandler appends non-empty pages, and moves pagerNo back when a page is empty or the
 * request fails, so the next scroll asks for the same page number again. gotoDetail saves the
 * chosen batch id in preferences and closes the screen.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.HistoryBatchAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.HistoryBatchListRequest;
import com.mellavo.weidiangg.api.response.HistoryBatchListResponse;
import com.mellavo.weidiangg.model.HistoryBatchVo;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryBatchActivity extends BaseActivity {
	
	/**
	 * 商品ID
	 */
	private long goodsId;
	private HistoryBatchAdapter adapter;
	private ListView historyBatchList;
	private List<HistoryBatchVo> historyBatchVos = new ArrayList<HistoryBatchVo>();
	
	/**
	 * 页码
	 */
	private int pagerNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		
		setContentView(R.layout.ac_history_batch);
		aquery.id(R.id.main_head).getView().bringToFront();
		((AQuery)aquery.id(R.id.head_title)).text("往期获奖");
		((AQuery)aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
		
		// Defaults to 0 when the intent has no "goodsId" extra.
		goodsId = getIntent().getLongExtra("goodsId", 0);
		historyBatchList = aquery.id(R.id.history_batch_list).getListView();
		adapter = new HistoryBatchAdapter(this);
		historyBatchList.setAdapter(adapter);
		findHistoryBatchList();
		historyBatchList.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Holds the position just past the last visible row, and is updated on every onScroll
			// call.
			private int lastItem;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//数据到达底部时触发
				if (lastItem == adapter.getCount() && scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// The page number is incremented before the request, so the handler must undo
					// it when no data comes back.
					++ pagerNo;
					findHistoryBatchList();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
	}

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
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}
	@Override
	public void onBackPressed() {
		//停止imageloader 的 下载线程
		imageLoader.stop();
		super.onBackPressed();
	}
	
	/**
	 * 历史批次列表
	 */
	public void findHistoryBatchList(){
		HistoryBatchListRequest request = new HistoryBatchListRequest();
		request.goodsId = goodsId;
		request.pagerNo = pagerNo;
		APITask task = new APITask(aquery, request, mHandler,0);
		task.start(this);
	}
	
	private APIHandler mHandler = new APIHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// The progress indicator is dismissed before the result is checked, whatever the
			// outcome.
			cancelProgress();
			switch (msg.what) {
			case APIHandler.OK:
				HistoryBatchListResponse response = (HistoryBatchListResponse) msg.obj;
				if (response.result.size() > 0) {
					historyBatchVos.addAll(response.result);
					// The same growing list is passed each time, so the adapter shows every page
					// loaded so far.
					adapter.setListData(historyBatchVos);
				} else {
					// pagerNo never drops below 1. For example, if page 3 comes back empty it
					// returns to 2, and the next scroll to the bottom asks for page 3 again.
					if (pagerNo > 1) {
						--pagerNo;
					}
				}
				break;
			default:
				if (pagerNo > 1) {
					--pagerNo;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Opens no new screen: it saves the id under "batchId" and finishes, returning to the previous
	 * activity in the back stack.
	 */
	public void gotoDetail(HistoryBatchVo item){
		PreferenceUtil.saveLongValue(context, "batchId", item.id);
		finish();
	}

}

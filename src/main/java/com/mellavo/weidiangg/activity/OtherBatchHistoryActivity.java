/*
 * Shows another user's profile header and two paged lists of their lottery records: the rounds
 * they took part in and the rounds they won. The user comes in as a BatchHistory extra whose
 * userId drives both requests. Each list has its own page counter, data list, adapter, scroll
 * listener and handler. Reaching the bottom of a list raises its page and requests more. The
 * handler appends the results, or rolls the page back if there is nothing more. onClick switches
 * between the two lists as tabs, and onCreate selects the participation tab first.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.UserBuyHistoryAdapter;
import com.mellavo.weidiangg.adapter.UserWinHistoryAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.UserBuyHistoryRequest;
import com.mellavo.weidiangg.api.request.UserWinHistoryRequest;
import com.mellavo.weidiangg.api.response.GoOrderListResponse;
import com.mellavo.weidiangg.model.BatchHistory;
import com.mellavo.weidiangg.model.GoOrder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class OtherBatchHistoryActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView userImage;
	private ImageView userImageBg;
	private TextView userName;
	
	private LinearLayout goodsLinear;
	private LinearLayout winLinear;
	
	private ListView goodsList;
	private ListView winList;
	
	private BatchHistory batchHistory;
	private UserBuyHistoryAdapter userBuyHistoryAdapter;
	private UserWinHistoryAdapter userWinHistoryAdapter;
	
	/**
	 * Accumulated rows for each list. Each handler appends new pages here and hands the whole list
	 * back to its adapter.
	 */
	private List<GoOrder> goOrders = new ArrayList<GoOrder>();
	private List<GoOrder> goOrdersWin = new ArrayList<GoOrder>();
	/**
	 * Pages start at 1. Each counter only grows on a bottom scroll and only shrinks when a request
	 * fails or returns no rows.
	 */
	private int buyPagerNo = 1;
	private int winPagerNo = 1;
	
	private DisplayImageOptions options;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		setContentView(R.layout.ac_other_history);
		aquery.id(R.id.main_head).getView().bringToFront();
		aquery.id(R.id.head_title).text("夺宝记录");
		aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
		
		// The user shown comes only from this extra. Its image, name and userId are read below.
		batchHistory = (BatchHistory) getIntent().getSerializableExtra("batchHistory");
		
		userImage = aquery.id(R.id.user_image).getImageView();
		userImageBg = aquery.id(R.id.user_image_bg).getImageView();
		userName = aquery.id(R.id.user_name).getTextView();
		
		goodsLinear = (LinearLayout)aquery.id(R.id.goods_linear).getView();
		winLinear = (LinearLayout)aquery.id(R.id.win_linear).getView();
		
		goodsList = aquery.id(R.id.goods_list).getListView();
		winList = aquery.id(R.id.win_list).getListView();
		
		ViewGroup.LayoutParams para = userImage.getLayoutParams();
		// Sizes the avatar and its background as a fixed fraction of W, about 160 pixels when W is
		// 1080. Both views share the same LayoutParams object.
		para.height = (int) (W*0.14814814814814814814814814814815f);
		para.width = (int) (W*0.14814814814814814814814814814815f);
		userImage.setLayoutParams(para);
		userImageBg.setLayoutParams(para);
		
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.user_image_ico)
		.showImageForEmptyUri(R.drawable.user_image_ico)
		.showImageOnFail(R.drawable.user_image_ico)
		.cacheInMemory(true).cacheOnDisc(true).build();
		// The same "YM0000" token swap picks an image size, using changeSize. The placeholder
		// drawable covers loading, an empty URI and a failed load.
		imageLoader.displayImage(batchHistory.userImage.replace("YM0000", changeSize), userImage, options);
		
		userName.setText(batchHistory.userName);
		
		goodsLinear.setOnClickListener(this);
		winLinear.setOnClickListener(this);
		userBuyHistoryAdapter = new UserBuyHistoryAdapter(this);
		goodsList.setAdapter(userBuyHistoryAdapter);
		userWinHistoryAdapter = new UserWinHistoryAdapter(this);
		winList.setAdapter(userWinHistoryAdapter);
		// Both lists load their first page right away, even though only one tab is visible.
		userBuyHistory();
		userWinHistory();
		
		goodsList.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItem;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// lastItem equals the adapter count only when the last row is visible. Example: 10
				// rows with rows 4 to 9 visible gives 4+6=10, so the next page is requested once
				// scrolling stops.
				if (lastItem == userBuyHistoryAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
					buyPagerNo = buyPagerNo + 1;
					userBuyHistory();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Records how far down the list is visible so that onScrollStateChanged can check
				// for the bottom.
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
		
		winList.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int lastItem;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (lastItem == userWinHistoryAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
					winPagerNo = winPagerNo + 1;
					userWinHistory();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});
		
		// Selects the participation tab by default, using the same code path as a tap.
		onClick(goodsLinear);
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
		// Clears the disk and memory caches of both adapters' image loaders when the screen is
		// destroyed.
		userBuyHistoryAdapter.imageLoader.clearDiscCache();
		userBuyHistoryAdapter.imageLoader.clearMemoryCache();
		userWinHistoryAdapter.imageLoader.clearDiscCache();
		userWinHistoryAdapter.imageLoader.clearMemoryCache();
	}
	
	private APIHandler mBuyHandler = new APIHandler(this) {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				GoOrderListResponse response = (GoOrderListResponse) msg.obj;
				// Adds rows only when the page is not empty.
				if (response.result.size() > 0) {
					goOrders.addAll(response.result);
					userBuyHistoryAdapter.setListData(goOrders);
				} else {
					// An empty page means there is no more data. The counter steps back so the
					// next bottom scroll asks for the same page again. For example, an empty page
					// 3 sets it back to 2, and the next scroll requests 3 again. It never drops
					// below 1.
					if (buyPagerNo > 1) {
						buyPagerNo = buyPagerNo - 1;
					}
				}
				break;
			default:
				// Any reply that is not OK also undoes the page step, so the failed page is
				// requested again on the next scroll.
				if (buyPagerNo > 1) {
					buyPagerNo = buyPagerNo - 1;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private APIHandler mWinHandler = new APIHandler(this) {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				GoOrderListResponse response = (GoOrderListResponse) msg.obj;
				if (response.result.size() > 0) {
					goOrdersWin.addAll(response.result);
					userWinHistoryAdapter.setListData(goOrdersWin);
				} else {
					if (winPagerNo > 1) {
						winPagerNo = winPagerNo - 1;
					}
				}
				break;
			default:
				if (winPagerNo > 1) {
					winPagerNo = winPagerNo - 1;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onClick(View v) {
		// Resets both tabs and hides both lists first, so only the tapped tab ends up selected and
		// visible. An unknown id leaves both hidden.
		goodsLinear.setSelected(false);
		winLinear.setSelected(false);
		goodsList.setVisibility(View.GONE);
		winList.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.goods_linear:
			goodsLinear.setSelected(true);
			goodsList.setVisibility(View.VISIBLE);
			break;
		case R.id.win_linear:
			winLinear.setSelected(true);
			winList.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 		个人参与的夺宝列表
	 */
	public void userBuyHistory() {
		UserBuyHistoryRequest request = new UserBuyHistoryRequest();
		request.userId = batchHistory.userId;
		// The request asks for the page held in buyPagerNo at this moment, so the scroll listener
		// must increment the counter before calling this method.
		request.pagerNo = buyPagerNo;
		APITask task = new APITask(aquery, request, mBuyHandler, 0);
		task.start(this);
	}
	
	/**
	 * 		个人中奖的夺宝列表
	 */
	public void userWinHistory() {
		UserWinHistoryRequest request = new UserWinHistoryRequest();
		request.userId = batchHistory.userId;
		request.pagerNo = winPagerNo;
		APITask task = new APITask(aquery, request, mWinHandler, 0);
		task.start(this);
	}
}

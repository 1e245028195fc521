/*
 * Shows a product's text description and its pictures. onCreate reads goodsId from the intent and
 * sends one detail request. mHandler then fills the description view and gives the image adapter
 * the picture list, split on commas. Pressing back stops the image loader, and onDestroy clears
 * its memory and disk caches.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ImagesAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.GoodsDetailRequest;
import com.mellavo.weidiangg.api.response.GoodsDetailResponse;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Arrays;

public class GoodsDetailActivity extends BaseActivity {
	private ListView listView;
	private ImagesAdapter adapter;
	private TextView goodsDescription;
	private long goodsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		
		setContentView(R.layout.ac_goods_pics);
		aquery.id(R.id.main_head).getView().bringToFront();
		((AQuery)aquery.id(R.id.head_title)).text("图文详情");
		((AQuery)aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
		
		// Defaults to 0 when the intent has no "goodsId" extra, and the request is still sent with
		// that value.
		goodsId = getIntent().getLongExtra("goodsId", 0);
		goodsDescription = aquery.id(R.id.goods_description).getTextView();
		listView = (ListView) findViewById(R.id.list);
		adapter = new ImagesAdapter(this,imageLoader);
		listView.setAdapter(adapter);
		showRecordDetail();
		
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
		// The loader is stopped before the activity finishes, so pending downloads are halted on
		// the way out.
		super.onBackPressed();
	}
	/**
	 * 商品图文详情
	 */
	private void showRecordDetail() {
		GoodsDetailRequest request = new GoodsDetailRequest();
		request.goodsId = goodsId;
		// 查询详情
		APITask task = new APITask(aquery, request, mHandler,0);
		task.start(context);
	}

	private APIHandler mHandler = new APIHandler(context) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case APIHandler.OK:
				GoodsDetailResponse response = (GoodsDetailResponse) msg.obj;
				goodsDescription.setText(response.result.description);
				// Splits the pics string on commas, so "a.jpg,b.jpg" gives two entries.
				// Arrays.asList returns a fixed-size list.
				adapter.setListData(Arrays.asList(response.result.pics.split(",")));
				break;
			default:
				break;
			}
			// Base handling runs for every message, including errors, which fall to the default
			// case.
			super.handleMessage(msg);
		};
	};
}

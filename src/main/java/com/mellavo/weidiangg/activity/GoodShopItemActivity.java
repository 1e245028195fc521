/*
 * Shows a paged list of shops that can be filtered by category. onCreate builds a horizontal
 * category strip from the saved category list, puts an "all" entry at the front and then requests
 * page 1. Tapping a different category animates the list, empties it, resets the adapter's paging,
 * increments shopListVersion and requests page 1 again. getBestShop captures the version when it
 * sends a request, so a reply for an older version skips bestHandler and gets only the base
 * handling. collectShop sends a favourite request for one shop, using the user id and session id
 * read from preferences.
 */
package com.mellavo.weidiangg.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.GoodShopTypeAdapter;
import com.mellavo.weidiangg.adapter.ShopAdapter;
import com.mellavo.weidiangg.api.APIHandler;
import com.mellavo.weidiangg.api.APITask;
import com.mellavo.weidiangg.api.request.BestShopRequest;
import com.mellavo.weidiangg.api.request.CollectShopRequest;
import com.mellavo.weidiangg.api.response.BestShopResponse;
import com.mellavo.weidiangg.model.BestShop;
import com.mellavo.weidiangg.model.Category;
import com.pelvano.ymhttp.utils.PreferenceUtil;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.views.HorizontialListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class GoodShopItemActivity extends BaseActivity {

	/** 店铺列表 **/
	private ListView shopList;

	private GoodShopTypeAdapter adapter;
	private HorizontialListView horList;
	
    private List<BestShop> bestShops = new ArrayList<BestShop>();
    private ShopAdapter adapterShop;
    /**
     * The value 0 stands for the "全部" entry added in onCreate. It is sent as request.categoryId on
     * every shop request.
     */
    private long categoryId = 0;
    private List<Category> categorys = new ArrayList<Category>();
    /**
     * Incremented on every category switch. Each request's handler compares this against the value
     * it captured, so it can drop replies that arrive after the user has switched category.
     */
    private int shopListVersion = 0;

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
	protected void onDestroy() {
		super.onDestroy();
		// adapterShop is assigned in onCreate, so it must have run before this teardown.
		adapterShop.cancelAllTasks();
		adapterShop.clearCache();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(context).onAppStart();
		
		setContentView(R.layout.activity_good_shop_item);
		aquery.id(R.id.main_head).getView().bringToFront();
		((AQuery)aquery.id(R.id.head_title)).text("每日好店");
		((AQuery)aquery.id(R.id.head_back)).clicked(this, "backButtonClicked");
		
		// Reads the list stored under the "category" key with an unchecked cast. The list must
		// accept an insert, because index 0 is added below.
		categorys = (List<Category>) PreferenceUtil.readObject(context, "category").get("category");
		Category category = new Category();
		category.id = 0;
		category.name = "全部";
		// Prepends id 0, so the first strip entry matches the initial categoryId of 0 and requests
		// shops of every category.
		categorys.add(0,category);
		
		horList = (HorizontialListView) findViewById(R.id.top_type);
		adapter = new GoodShopTypeAdapter(context);
		adapter.setListData(categorys);
		horList.setAdapter(adapter);
		// Marks the first entry as selected after a 100 ms delay rather than straight away.
		timerRun(new Runnable() {
            @Override
            public void run() {
            	adapter.selectIndex(0);
            }
        }, 100);
		
		horList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
	        	Category item = (Category) parent.getAdapter().getItem(position);
	        	if (categoryId != item.id) {
	        		Animation anim;
					// Picks the slide direction by comparing category ids, not positions. For
					// example, going from id 5 to id 2 uses slide_left_in.
					if (categoryId > item.id) {
						anim = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
					} else {
						anim = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
					}
					// shopList is assigned later in onCreate, but this listener can only fire
					// after onCreate has returned.
					shopList.startAnimation(anim);
					categoryId = item.id;
	        		adapter.selectIndex(categoryId);
	        		// Empties the list in place. It is the same list object that bestHandler
	        		// passes to adapterShop.
	        		bestShops.removeAll(bestShops);
	        		// Incremented before the new request is sent, so any page still in flight for
	        		// the previous category fails the version check in getBestShop.
	        		shopListVersion++;
	        		adapterShop.updatePageNo();
        			adapterShop.setListData(null);
        			adapterShop.notifyDataSetChanged();
        			getBestShop(1);
	        	}
            }
        });
	        shopList = aquery.id(R.id.good_shop_list).getListView();
	        shopList.setSelector(new ColorDrawable(Color.TRANSPARENT));
	        adapterShop = new ShopAdapter(this,shopList);
	        shopList.setAdapter(adapterShop);
	        getBestShop(1);
	}
	 /**
     * 好店列表
     * @param pageNo
     */
    public void getBestShop(int pageNo){
    	BestShopRequest request = new BestShopRequest();
    	request.pageNo = pageNo;
    	request.pageSize = 10;
    	request.categoryId = categoryId;
    	// Example: a request is sent at version 2, then the user switches category and the version
    	// becomes 3. When the reply arrives, 2 != 3, so bestHandler is skipped.
    	final int version = shopListVersion;
    	APITask task = new APITask(aquery, request, new APIHandler(this){
			@Override
			public void handleMessage(Message msg) {
				if (version == shopListVersion) {
					bestHandler.handleMessage(msg);
				} else {
					super.handleMessage(msg);
				}
			}
    	});
    	task.start(context);
    }

    private APIHandler bestHandler = new APIHandler(this){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case APIHandler.OK://经营好店
					BestShopResponse response = (BestShopResponse) msg.obj;
					// Appends each page to the list, so pages build up until a category switch
					// clears it.
					bestShops.addAll(response.result);
					adapterShop.setListData(bestShops);
					adapterShop.notifyDataSetChanged();
					// An empty page calls downPageNo on the adapter. A non-empty page calls
					// clearTempCache instead.
					if (response.result.size() == 0) {
						adapterShop.downPageNo();
					} else {
						adapterShop.clearTempCache();
					}
					break;
				case APIHandler.ERROR:// 错误处理
					// Only this exact error text triggers checkLoading; any other error just gets
					// the base handling.
					if ("对不起，您没有登陆".equals(msg.obj)) {
						checkLoading();
					}
					break;
			}
			// Base handling runs for every message, after the switch.
			super.handleMessage(msg);
		}
    };
    
    private APIHandler collectHandler = new APIHandler(this){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case APIHandler.OK://收藏商店
					SCToastUtil.showToast(context, "收藏成功");
					break;
				case APIHandler.ERROR:// 错误处理
					if ("对不起，您没有登陆".equals(msg.obj)) {
						checkLoading();
					}
					break;
			}
			super.handleMessage(msg);
		}
    };
    
    /**
     * 收藏一个商店
     */
    public void collectShop(BestShop item){
    	CollectShopRequest request = new CollectShopRequest();
    	// The user id and session id are both read from preferences and sent with the shop id.
    	request.userId = PreferenceUtil.readLongValue(context, "userId");
    	request.shopId = item.shopId;
    	request.sessionId = PreferenceUtil.readStringValue(context, "sessionId");
    	APITask task = new APITask(aquery, request, collectHandler);
    	task.start(context);
    }
}

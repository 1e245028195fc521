/*
 * Binds a ListView of shops, each row showing the shop's name, logo, badges and a nested grid of
 * its products fed by BestShopItemAdapter, and hands clicks and paging back to
 * GoodShopItemActivity. getView only shows logos already held in memory and otherwise shows a
 * placeholder. ScrollListenerImpl starts downloads for the visible rows when the list first fills
 * or stops scrolling, and cancels them while it moves. Downloaded logos go into a byte-sized
 * LruCache whose evicted bitmaps spill into a small soft-reference map. A Handler trims both
 * caches once, six seconds after construction.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.GoodShopItemActivity;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.activity.ShopDetailsActivity;
import com.mellavo.weidiangg.model.BestShop;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.model.ShopInfo;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;
import com.pelvano.ymhttp.views.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 市场优品
 */
public class ShopAdapter extends BaseAdapter
{

	/**
	 * 优品集合
	 */
	private List<BestShop> listData;

	/**
	 * 上下文对象
	 */
	private GoodShopItemActivity context;
	/**
	 * 分页
	 */
	private int pageNo = 1;
	/**
	 * 优品店, list单元格里面优品列表
	 */
	private BestShopItemAdapter adapter;

	/**
	 * list对象
	 */
	private ListView shopList;
	/**
	 * 第一个可见Item
	 */
	private int mFirstVisibleItem;
	/**
	 * 可见Item的数量
	 */
	private int mVisibleItemCount;
	/**
	 * 是否需要在下次滚动回调时加载可见Item的图片
	 */
	private boolean isFirstEnterThisActivity = true;

	// 存放正在下载Bitmap任务的set集合,方便刷新可见范围时取消
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;

	/**
	 * Hard-reference cache keyed by the final logo URL, so getView, loadBitmaps and the download
	 * task must all build that URL the same way.
	 */
	private LruCache<String, Bitmap> mLruCache;
	//存放从LruCache中移出的Bitmap
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;

	private static final float LOAD_FACTOR = 0.75f;
	private static final int SOFT_CACHE_CAPACITY = 10;
	private final boolean ACCESS_ORDER = true;
	
	// 6秒后清理一次图片缓存
	private Runnable mClearCache = new Runnable()
	{
		@Override
		public void run()
		{
			clear();
		}
	};
	private Handler mPurgeHandler = new Handler();

	public ShopAdapter(GoodShopItemActivity context, ListView shopList)
	{
		this.context = context;
		this.shopList = shopList;
		this.shopList.setOnScrollListener(new ScrollListenerImpl());

		// 初始化存放图片下载任务的set集合
		this.mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();
		// The budget is a quarter of the heap limit in bytes. For example, a 64 MB limit gives a
		// 16 MB cache.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int mCacheSize = maxMemory / 4;
		// 初始化LruCache
		this.mLruCache = new LruCache<String, Bitmap>(mCacheSize)
		{
			@Override
			protected int sizeOf(String key, Bitmap bitmap)
			{
				if(bitmap != null){
					// Size is counted in bytes. A 100x100 ARGB_8888 bitmap has 400 row bytes, so
					// it costs 40000.
					return bitmap.getRowBytes() * bitmap.getHeight();
				}else{
					return 0;
				}
			}
			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue)
			{
				// This runs for evictions and for replaced or removed entries alike. It only runs
				// after the constructor has assigned mSoftCache.
				if (oldValue != null)
				{
					// 从硬引用缓存中移出的图片转入此软引用缓存
					mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
		};
		
		// With access order on, the eldest entry is the one read least recently. The cap is
		// SOFT_CACHE_CAPACITY (10) entries, not bytes.
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>> (5, LOAD_FACTOR, ACCESS_ORDER){
			private static final long serialVersionUID = 7237325113220820312L;
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest)
			{
				// 当mSoftCache的容量超过指定值时，先把最早的对象重新存入mSoftCache，再删除最早的条目
				if(size() > SOFT_CACHE_CAPACITY){
					mSoftCache.put(eldest.getKey(), eldest.getValue());
					// Returning true makes LinkedHashMap drop the eldest entry after the put that
					// triggered this check, so the 11th entry pushes one out.
					return true;
				}else{
					return false;
				}
			}
		};

		resetPurgeTimer();
	}

	/**
	 * 重置分页标记
	 */
	public void updatePageNo()
	{
		// Setting the flag makes the next onScroll with visible rows load their logos, as on first
		// entry.
		pageNo = 1;
		isFirstEnterThisActivity = true;
	}

	/**
	 * 将需要请求的页数降一页
	 */
	public void downPageNo()
	{
		// Reverses one increment made by the scroll listener before it called getBestShop.
		this.pageNo--;
	}

	/**
	 * 设置数据集合
	 */
	public void setListData(List<BestShop> listData)
	{
		this.listData = listData;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the ListView never calls getItem, which has no null
		// check.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public BestShop getItem(int position)
	{
		return listData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * shopName--名称		logo--logo头像		collect--收藏按钮	
	 * shopWX--微信号		listView--优品列表		rLayout--店名:点击进入店铺
	 */
	private class Holder
	{
		TextView shopName, shopWX,link;
		ImageView logo,collect,chengxin,huangguan,factory;
		MyGridView listView;
		LinearLayout layout;
		RelativeLayout rLayout;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final BestShop item = getItem(position);
		// Child views are looked up once per inflated row and reused through the tag when the
		// ListView recycles the row.
		Holder holder;
		if (convertView == null)
		{
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_cell, null);
			holder.shopName = (TextView) convertView.findViewById(R.id.shop_item_name);
			holder.logo = (ImageView) convertView.findViewById(R.id.shop_item_logo);
			holder.collect = (ImageView) convertView.findViewById(R.id.shop_item_like);
			
			holder.shopWX = (TextView) convertView.findViewById(R.id.shop_weixin);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
			
			holder.chengxin = (ImageView) convertView.findViewById(R.id.shop_icon_chengxin);
			holder.huangguan = (ImageView) convertView.findViewById(R.id.shop_icon_huangguan);
			holder.factory = (ImageView) convertView.findViewById(R.id.shop_icon_factory);
			holder.link = (TextView)convertView.findViewById(R.id.link);
			holder.link.setVisibility(View.VISIBLE);
			holder.rLayout = (RelativeLayout) convertView.findViewById(R.id.rLayout);

			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}

		// The product grid is looked up on every bind rather than stored with the holder's other
		// views.
		holder.listView = (MyGridView) convertView.findViewById(R.id.product_list);

		holder.listView.setSelector(new ColorDrawable(0));
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				ProductInfo productInfo = (ProductInfo) arg0.getAdapter().getItem(arg2);
				Intent intent = new Intent(context, ProductActivity.class);
				intent.putExtra("productInfo", productInfo);
				context.startActivity(intent);
			}
		});

		holder.listView.setVisibility(View.VISIBLE);

		// 优品列表适配器
		adapter = new BestShopItemAdapter(context);
		holder.listView.setAdapter(adapter);
		adapter.setListData(item.productList);
		adapter.notifyDataSetChanged();

		// Listeners are reattached on every bind so a recycled row opens the shop it currently
		// shows, not the one it was first built for.
		holder.rLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				ShopInfo shopInfo = item.shopInfo;
				Intent intent = new Intent(context, ShopDetailsActivity.class);
				intent.putExtra("shopInfo", shopInfo);
				context.startActivity(intent);
			}
		});

		String Url = item.shopInfo.image;
		// Image names without "http" get the fixed prefix and marker before the marker is
		// replaced. loadBitmaps repeats these steps, so both must stay identical or tag lookups
		// and cache hits will miss.
		if (!Url.contains("http"))
		{// 处理图片的Url
			Url = "http://img02.weidiancdn.com/img/i/" + "YM0000" + "-" + Url;
		}
		Url = Url.replace("YM0000", "100X100");
		// 把URL地址放入ImageView的tag中，防止加载图片时乱序
		holder.logo.setTag(Url);
		setImageForImageView(Url, holder.logo);
		holder.shopName.setText(item.shopInfo.name);
		holder.shopWX.setText("微信号："+item.shopInfo.weixin);
		
		holder.collect.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				context.collectShop(item);
			}
		});
		
		// Every badge is hidden first because a recycled row keeps the visibility its last shop
		// set. Grade 2 shows one badge, grade 3 shows two, and any other grade shows none.
		holder.chengxin.setVisibility(View.GONE);
		holder.huangguan.setVisibility(View.GONE);
		holder.layout.setVisibility(View.GONE);
		holder.factory.setVisibility(View.GONE);
		if (item.shopInfo.grade == 2)
		{
			holder.layout.setVisibility(View.VISIBLE);
			holder.chengxin.setVisibility(View.VISIBLE);
		}
		else if (item.shopInfo.grade == 3)
		{
			holder.layout.setVisibility(View.VISIBLE);
			holder.chengxin.setVisibility(View.VISIBLE);
			holder.huangguan.setVisibility(View.VISIBLE);
		}
		if (item.shopInfo.isspread==1) {	// 是否有厂家直销
			holder.factory.setVisibility(View.VISIBLE);
		} 
		return convertView;
	}

	/**
	 * 为ImageView设置图片信息
	 */
	private void setImageForImageView(String imageUrl, ImageView imageView)
	{
		// Only the in-memory caches are checked here. Network loads are started by loadBitmaps
		// from the scroll listener.
		Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else
		{
			imageView.setImageResource(R.drawable.ic_empty);
		}
	}

	/**
	 * 加载图片，包括从网络下载或从内存拿出来显示
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount)
	{
		try
		{
			// The loop covers positions first through first+count-1. Any exception, such as a
			// position past the list's end, stops the loop for the remaining rows.
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++)
			{
				String imageUrl = getItem(i).shopInfo.image;
				if (!imageUrl.contains("http"))
				{// 处理图片的Url
					imageUrl = "http://img02.weidiancdn.com/img/i/" + "YM0000" + "-" + imageUrl;
				}
				imageUrl = imageUrl.replace("YM0000", "100X100");
				// 获得Bitmap
				Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
				if (bitmap == null)
				{// 内存中不存在， 从网络下载
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					// Each task is registered so cancelAllTasks can reach it when scrolling
					// resumes.
					this.mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);
				}
				else
				{
					// A cache hit is shown at once on whichever row currently carries this URL as
					// its tag.
					ImageView imageView = (ImageView) this.shopList.findViewWithTag(imageUrl);
					if (imageView != null && bitmap != null)
					{
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 监听Listview的滚动状态改变监听器实现类
	 */
	private class ScrollListenerImpl implements AbsListView.OnScrollListener
	{

		private int lastItem;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			// lastItem is one past the last visible position. For example, first 15 with 5 visible
			// gives 20.
			this.lastItem = firstVisibleItem + visibleItemCount;
			// 在刚加载Activity的时候加载可见范围的Item的图片
			if (isFirstEnterThisActivity && visibleItemCount > 0)
			{
				loadBitmaps(firstVisibleItem, visibleItemCount);
				isFirstEnterThisActivity = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			{// 停止滚动
				if (listData != null)
				{
					// 判断滚动到底部
					if (this.lastItem == listData.size())
					{
						pageNo++;
						// 加载数据
						context.getBestShop(pageNo);
						// When the new page's rows appear, the next onScroll loads their logos.
						isFirstEnterThisActivity = true;
					}
					else
					{
						loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
					}
				}
			}
			else
			{// 滚动时
				// Any scroll state other than idle cancels pending downloads so they do not
				// compete while rows fly past.
				cancelAllTasks();
			}
		}
	}

	/**
	 * 取消所有正在下载或等待下载的任务
	 */
	public void cancelAllTasks()
	{
		if (this.mDownloadBitmapAsyncTaskHashSet != null)
		{
			for (DownloadBitmapAsyncTask downloadBitmapAsyncTask : this.mDownloadBitmapAsyncTaskHashSet)
			{
				// cancel(false) lets a running download finish, but AsyncTask then calls
				// onCancelled instead of onPostExecute, so its bitmap is never cached or shown.
				downloadBitmapAsyncTask.cancel(false);
			}
			this.mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	/**
	 * 异步下载Bitmap
	 */
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap>
	{

		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params)
		{
			// The URL is kept so onPostExecute can key the cache and find the tagged view.
			this.imageUrl = params[0];
			// 在后台开始下载图片
			return BitmapDown.downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			super.onPostExecute(bitmap);
			// A failed download returns null and leaves the placeholder in place.
			if (bitmap != null)
			{
				// 将Bitmap加入LruCache中
				BitmapDown.addBitmapToCache(mLruCache, imageUrl, bitmap);
			}
			ImageView imageView = (ImageView) shopList.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null)
			{
				imageView.setImageBitmap(bitmap);
			}
			// A finished task removes itself so the set holds only pending work.
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}
	}

	/**
	 * 清除全部图片缓存，并停止定时清理
	 */
	public void clearCache()
	{
		// trimToSize(-1) evicts every entry. entryRemoved moves each one into the soft map, which
		// is cleared next, so order matters here.
		mLruCache.trimToSize(-1);
		mSoftCache.clear();
		mSoftCache = null;
		mPurgeHandler.removeCallbacks(mClearCache);
	}
	
	public void clearTempCache(){
		// size() is measured in sizeOf bytes, so this target is just six bytes under the current
		// total. For example, 40000 becomes 39994, and least-recent bitmaps are evicted until the
		// total fits.
		mLruCache.trimToSize(mLruCache.size() - 6);
		if(mSoftCache != null){
			mSoftCache.clear();
		}
	}

	/**
	 * 延迟6秒开始执行
	 */
	private void resetPurgeTimer()
	{
		// Removing first keeps at most one pending purge. The Handler runs it on the thread that
		// built the adapter.
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, 6000);
	}

	/**
	 * 清理硬引用缓存
	 */
	private void clear()
	{
		// Fired by mClearCache after the delay set in resetPurgeTimer.
		clearTempCache();
	}

}

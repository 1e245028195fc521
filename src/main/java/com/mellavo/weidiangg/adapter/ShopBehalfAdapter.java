/*
 * Adapter for a paged list of shops, where each row shows the shop's logo, name, badges, origin
 * and a nested grid of its products. Logos come from a two-level memory cache: a size-bounded
 * LruCache that spills evicted bitmaps into a small access-ordered map of SoftReferences. getView
 * only reads those caches and shows a placeholder on a miss. Downloads start from the scroll
 * listener when the list goes idle, and each finished task finds its ImageView again by URL tag.
 * Scrolling cancels pending downloads, and reaching the last row asks the activity for the next
 * page.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.OnBehalfActivity;
import com.mellavo.weidiangg.activity.ProductActivity;
import com.mellavo.weidiangg.model.AgentShop;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;
import com.pelvano.ymhttp.views.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopBehalfAdapter extends BaseAdapter {
	/**
	 * Passed to LinkedHashMap so that get() moves an entry to the end, making the eldest entry the
	 * least recently used.
	 */
	private static final boolean ACCESS_ORDER = true;// ? 访问排序 : 插入排序方式

	private final static int SOFT_CACHE_CAPACITY = 10;

	private final static float LOAD_FACTOR = 0.75f;

	private OnBehalfActivity context;
	private List<AgentShop> listData;
	private ListView shopList;
	private int pageNo;
	private ShopProBehalfAdapter adapter;

	private LruCache<String, Bitmap> mLruCache;

	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;

	/**
	 * 正在进行的图片下载任务
	 */
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;

	private int mFirstVisibleItem;

	private int mVisibleItemCount;

	private boolean isFirstEnterThisActivity = true;

	public ShopBehalfAdapter(OnBehalfActivity activity, ListView listView) {
		isFirstEnterThisActivity = true;
		pageNo = 1;
		this.context = activity;
		this.shopList = listView;
		shopList.setOnScrollListener(new ScrollListenerImpl());
		mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();

		// The LRU budget is a quarter of the heap in bytes, matching sizeOf's byte count. For
		// example, a 64 MB heap gives a 16 MB cache.
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = maxMemory / 4;
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
			}

			// Runs on eviction, explicit removal and replacement, so the soft cache catches every
			// bitmap leaving the first level. It is null-checked because clearCache sets
			// mSoftCache to null.
			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// 第一级缓存中删除的bitmap 放入第二级的缓存中
				synchronized (ShopBehalfAdapter.this) {
					if (oldValue != null && mSoftCache != null) {
						mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
					}
				}
			}
		};

		// Keeps at most SOFT_CACHE_CAPACITY entries. The initial capacity is half that, 5.
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY / 2, LOAD_FACTOR, ACCESS_ORDER) {
			/**
			 * 覆写 LinkedHashMap 的删除超出部分的方法，自己删除超出限额的缓存
			 */
			private static final long serialVersionUID = 7237325113220820312L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				if (size() > SOFT_CACHE_CAPACITY) {
					mSoftCache.put(eldest.getKey(), eldest.getValue());
					return true;
				}
				return false;
			}
		};
		resetPurgeTimer();
	}

	/**
	 * Returns to the first page and lets the next onScroll with visible rows load logos again.
	 */
	public void updatePageNo() {
		pageNo = 1;
		isFirstEnterThisActivity = true;
	}

	/**
	 * Steps back one of the increments made by the scroll listener before it calls getAgentShop.
	 */
	public void downPageNo() {
		pageNo--;
	}

	public void setListData(List<AgentShop> listData) {
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public AgentShop getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		final AgentShop item = getItem(position);
		if (convertView == null) {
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
			holder.link = (TextView) convertView.findViewById(R.id.link);
			holder.link.setVisibility(View.VISIBLE);
			holder.rLayout = (RelativeLayout) convertView.findViewById(R.id.rLayout);
			holder.intro = (TextView) convertView.findViewById(R.id.shop_intro);
			holder.origin = (TextView) convertView.findViewById(R.id.produce_origin);
			holder.originImage = (ImageView) convertView.findViewById(R.id.produce_origin_image);
			holder.originLayout = (LinearLayout) convertView.findViewById(R.id.origin_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The grid, its click listener and a fresh ShopProBehalfAdapter are set on every bind,
		// including recycled rows, so the grid always shows this item's productList.
		holder.listView = (MyGridView) convertView.findViewById(R.id.product_list);
		holder.listView.setSelector(new ColorDrawable(0));
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				ProductInfo productInfo = (ProductInfo) ((Adapter) arg0.getAdapter()).getItem(arg2);
				Intent intent = new Intent(context, ProductActivity.class);
				intent.putExtra("productInfo", productInfo);
				context.startActivity(intent);
			}
		});
		holder.listView.setVisibility(View.VISIBLE);
		adapter = new ShopProBehalfAdapter(context);
		holder.listView.setAdapter(adapter);
		adapter.setListData(item.productList);
		adapter.notifyDataSetChanged();
		holder.rLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.getShop(item.shopInfo);
			}
		});
		// A value without "http" gets a fixed prefix plus "YM0000-", and every "YM0000" becomes
		// "100X100". A bare name abc.jpg therefore ends as prefix + "100X100-abc.jpg". loadBitmaps
		// builds the same string, so cache keys and tags match.
		String Url = item.shopInfo.image;
		if (!Url.contains("http"))
			Url = "http://img02.weidiancdn.com/img/i/" + "YM0000" + "-" + Url;
		Url = Url.replace("YM0000", "100X100");
		// The tag is how loadBitmaps and onPostExecute find this ImageView later. A recycled row
		// gets the new URL here, so a download for its old URL no longer finds it.
		holder.logo.setTag(Url);
		setImageForImageView(Url, holder.logo);
		holder.shopName.setText(item.shopInfo.name);
		holder.shopWX.setText("微信号：" + item.shopInfo.weixin);
		holder.collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.collectShop(item);
			}
		});
		// All badges are hidden first because recycled rows keep the previous shop's state. Grade
		// 2 then shows chengxin, grade 3 adds huangguan, and other grades show none.
		holder.chengxin.setVisibility(View.GONE);
		holder.huangguan.setVisibility(View.GONE);
		holder.layout.setVisibility(View.GONE);
		holder.factory.setVisibility(View.GONE);
		if (item.shopInfo.grade == 2) {
			holder.layout.setVisibility(View.VISIBLE);
			holder.chengxin.setVisibility(View.VISIBLE);
		} else if (item.shopInfo.grade == 3) {
			holder.layout.setVisibility(View.VISIBLE);
			holder.chengxin.setVisibility(View.VISIBLE);
			holder.huangguan.setVisibility(View.VISIBLE);
		}
		if (!item.shopInfo.introduce.equals("")) {
			holder.intro.setVisibility(View.VISIBLE);
			holder.intro.setText(item.shopInfo.introduce);
		} else {
			holder.intro.setVisibility(View.GONE);
		}
		// The origin row is hidden when origin is "0" or there is no country. Otherwise it shows
		// the country's name and flag bitmap.
		if (item.origin.equals("0") || item.country == null) {
			holder.originLayout.setVisibility(View.GONE);
		}
		else {
			holder.originLayout.setVisibility(View.VISIBLE);
			holder.origin.setText(item.country.name);
			holder.originImage.setImageBitmap(item.country.getCountryBitmap());
		}
		if (item.shopInfo.isspread == 1)
			holder.factory.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * Reads only the memory caches, under the adapter lock that guards mSoftCache. A miss shows
	 * ic_empty and waits for loadBitmaps to download the image.
	 */
	private void setImageForImageView(String imageUrl, ImageView imageView) {
		// 检查该imageUrl所对应的bitmap是否在第一、二缓存中
		Bitmap bitmap;
		synchronized (this) {
			bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// 否则显示默认图片
			imageView.setImageResource(R.drawable.ic_empty);
		}
	}

	/**
	 * For each visible position, a cache hit is pushed straight to the tagged view and a miss
	 * starts one tracked download. Any exception, such as a position past the list end, is printed
	 * and skips the remaining positions.
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		try {
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				String imageUrl = getItem(i).shopInfo.image;
				if (!imageUrl.contains("http"))
					imageUrl = "http://img02.weidiancdn.com/img/i/" + "YM0000" + "-" + imageUrl;
				imageUrl = imageUrl.replace("YM0000", "100X100");
				// 检查这个bitmap 是否已经在一、二级缓存中
				Bitmap bitmap;
				synchronized (this) {
					bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
				}
				if (bitmap == null) {
					// 不在则下载
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);

				} else {
					ImageView imageView = (ImageView) shopList.findViewWithTag(imageUrl);
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * cancel(false) does not interrupt a download already running. A cancelled task gets
	 * onCancelled rather than onPostExecute, so clear() is what empties the set.
	 */
	public void cancelAllTasks() {
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				task.cancel(false);
			}
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	/**
	 * trimToSize(-1) evicts every entry, and entryRemoved moves each one into the soft cache. The
	 * soft cache is then cleared and set to null, and the pending purge is removed.
	 */
	public void clearCache() {
		//清除所有缓存
		mLruCache.trimToSize(-1);
		synchronized (this) {
			mSoftCache.clear();
			mSoftCache = null;
		}
		mPurgeHandler.removeCallbacks(mClearCache);
	}

	/**
	 * 清除图片缓存
	 */
	public void clearTempCache() {
		// The size here is in bytes, so the target is just 6 bytes under the current total, which
		// evicts the least recently used bitmap or bitmaps. For example, 40000 bytes gives a
		// target of 39994. The evicted bitmaps pass to the soft cache, which is then emptied.
		mLruCache.trimToSize(mLruCache.size() - 6);
		synchronized (this) {
			if (mSoftCache != null) {
				mSoftCache.clear();
			}
		}
	}

	/**
	 * This is a field initializer, so it exists before the constructor calls resetPurgeTimer. It
	 * posts to the looper of the thread that builds the adapter.
	 */
	private Handler mPurgeHandler = new Handler(); // 用于定时清理缓存

	/**
	 * 重置清理缓存的定时器
	 */
	private void resetPurgeTimer() {
		// Removing first keeps a single pending purge. In this class it is only called from the
		// constructor, so the purge runs once, 6000 ms after construction.
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, 6000); //六秒后清理缓存
	}

	private class Holder {
		ImageView logo, collect, chengxin, huangguan, factory, originImage;
		TextView shopName, shopWX, intro, link, origin;
		MyGridView listView;
		LinearLayout layout, originLayout;
		RelativeLayout rLayout;
	}

	private Runnable mClearCache = new Runnable() {
		@Override
		public void run() {
			clear();
		}
	};

	private void clear() {
		clearTempCache();
	}

	/**
	 * doInBackground runs off the main thread and stores the bitmap in the LRU cache.
	 * onPostExecute runs on the main thread, sets the bitmap only if a view still carries this URL
	 * as its tag, and then drops the task from the tracking set.
	 */
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			imageUrl = params[0];
			Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);
			if (bitmap != null) {
				BitmapDown.addBitmapToCache(mLruCache, params[0], bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			ImageView imageView = (ImageView) shopList.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}

	}

	/**
	 * listview 滚动更新图片监听器
	 */
	private class ScrollListenerImpl implements AbsListView.OnScrollListener {
		private int lastItem;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Records the visible range so onScrollStateChanged can load it once scrolling stops.
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			lastItem = firstVisibleItem + visibleItemCount;
			// 在第一次创建页面时要主动调用 loadBitmaps 方法来加载图片
			if (isFirstEnterThisActivity && visibleItemCount > 0) {
				loadBitmaps(firstVisibleItem, visibleItemCount);
				isFirstEnterThisActivity = false;
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) { //空闲
				//滑到底部时候的事件
				if (listData != null) {
					// The bottom is reached when the visible range ends at the list size. For
					// example, 20 items with the first at 15 and 5 visible gives 20, so the next
					// page is requested.
					if (lastItem == listData.size()) {
						pageNo++;
						context.getAgentShop(pageNo);
						isFirstEnterThisActivity = true;
					} else {
						//加载可见项
						loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
					}
				}

			} else { //滑动中
				// Any non-idle state cancels queued downloads so rows scrolled past do not fetch
				// logos.
				cancelAllTasks();
			}
		}
	}

}

/*
 * Adapter for a ListView of shop search results that binds each row through a view holder and
 * shows each shop's logo from a two-level memory cache: a byte-bounded LruCache whose evicted
 * bitmaps drop into a small access-ordered map of soft references. Logos missing from memory are
 * downloaded by AsyncTasks only from the scroll listener, either on the first layout or when
 * scrolling stops; any scroll movement cancels pending downloads. Scrolling to the last row asks
 * the activity for the next page. A Handler posts one trim of both caches six seconds after
 * construction.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.SearchActivity;
import com.mellavo.weidiangg.model.ShopInfo;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchShopAdapter extends BaseAdapter {
	private SearchActivity context;
	private List<ShopInfo> listData;
	private ListView searchShop;
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	private LruCache<String, Bitmap> mLruCache;
	/***
	 * 缓存Bitmap的一级缓存与二级缓存
	 */
	private final boolean ACCESS_ORDER = true;
	/**
	 * removeEldestEntry returns true once size exceeds this, so the soft map holds at most 10
	 * entries after each insert.
	 */
	private static final int SOFT_CACHE_CAPACITY = 10;
	private static final float LOAD_FACTOR = 0.75f;
	/**
	 * While true, the next onScroll with visible rows loads their bitmaps and clears it; reset by
	 * updatePageNo and after each next-page request.
	 */
	private boolean isFirstEnterThisActivity = true;
	private int pageNo = 1;
	/**
	 * In-flight downloads, kept so cancelAllTasks can cancel them; each task removes itself in
	 * onPostExecute.
	 */
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	private class Holder {
		TextView shopName;
		ImageView logo;
		ImageView collect;
		ImageView icon_xian;
		ImageView icon_dan;
		ImageView icon_shi;
		ImageView icon_zheng;
		ImageView icon_cheng;
		ImageView icon_huang;
		LinearLayout layout;
		TextView shopWX;
		ImageView best_shop;
	}

	public void setListData(List<ShopInfo> listData) {
		this.listData = listData;
	}

	/**
	 * Returns to page 1 and re-arms the first-layout image load.
	 */
	public void updatePageNo() {
		pageNo = 1;
		isFirstEnterThisActivity = true;
	}

	public void downPageNo() {
		pageNo--;
	}
	
	public SearchShopAdapter(SearchActivity context, ListView searchShop) {
		this.context = context;
		this.searchShop = searchShop;
		this.searchShop.setOnScrollListener(new ScrollListenerImpl());
		mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();
		int maxMemory = (int) Runtime.getRuntime().maxMemory();// 获取系统分配给应用的总内存大小
		// Budget is in bytes because sizeOf returns bytes; with a 64 MB heap this gives 16 MB.
		final int cacheSize = maxMemory / 4;// 取1/4供缓存使用

		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// A 100x100 ARGB_8888 bitmap has 400 row bytes, so it costs 400 * 100 = 40000.
				if (value != null) return value.getRowBytes() * value.getHeight();
				else return 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// LruCache calls this on eviction, replacement and removal, so every dropped
				// bitmap moves into the soft cache.
				if (oldValue != null) {// 硬引用缓存区满，将一个最不经常使用的oldvalue推入到软引用缓存区
					mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
		};

		// Access order makes the eldest entry the least recently read one; 5 is only the initial
		// capacity.
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, LOAD_FACTOR, ACCESS_ORDER) {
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

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ShopInfo getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_list_cell, null);
			holder.shopName = (TextView) convertView.findViewById(R.id.shop_item_name);
			holder.logo = (ImageView) convertView.findViewById(R.id.shop_item_logo);
			holder.collect = (ImageView) convertView.findViewById(R.id.shop_item_like);
			holder.shopWX = (TextView) convertView.findViewById(R.id.shop_weixin);
			holder.icon_xian = (ImageView) convertView.findViewById(R.id.shop_icon_xian);
			holder.icon_dan = (ImageView) convertView.findViewById(R.id.shop_icon_dan);
			holder.icon_shi = (ImageView) convertView.findViewById(R.id.shop_icon_shi);
			holder.icon_zheng = (ImageView) convertView.findViewById(R.id.shop_icon_zheng);
			holder.icon_cheng = (ImageView) convertView.findViewById(R.id.shop_icon_cheng);
			holder.icon_huang = (ImageView) convertView.findViewById(R.id.shop_icon_huang);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			holder.best_shop = (ImageView) convertView.findViewById(R.id.best_shop);
			// Hidden only when the row is first inflated; no shown code makes it visible.
			holder.best_shop.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final ShopInfo item = getItem(position);
		String url = item.image;
		// A bare name such as abc.jpg gets the fixed host prefix ending in YM0000-, and the
		// replace then turns it into ...100X100-abc.jpg; loadBitmaps builds the same key, so both
		// must change together.
		if (url.contains("http") == false) {
			url = "http://img02.weidiancdn.com/img/i/YM0000-" + url;
		}
		url = url.replace("YM0000", "100X100");
		// Recycled rows are retagged here, so findViewWithTag in a finished download finds only
		// the row that still shows this URL.
		holder.logo.setTag(url);
		// Only memory is checked here; downloads start from the scroll listener, not from getView.
		setImageForImageView(url, holder.logo);  //设置ImageView的图片
		if (!"".equals(item.weixin))
			holder.shopWX.setText("微信号：" + item.weixin);
		else
			holder.shopWX.setText("");
		holder.shopName.setText(item.name);
		holder.collect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.collectShop(item);
			}
		});

		// Every icon is reset on each bind because rows are reused: dan is always shown, grade 1
		// adds shi, grade 2 adds shi and cheng, grade 3 shows all six, and any other grade keeps
		// only dan.
		holder.layout.setVisibility(View.VISIBLE);
		holder.icon_xian.setVisibility(View.GONE);
		holder.icon_dan.setVisibility(View.VISIBLE);
		holder.icon_shi.setVisibility(View.GONE);
		holder.icon_zheng.setVisibility(View.GONE);
		holder.icon_cheng.setVisibility(View.GONE);
		holder.icon_huang.setVisibility(View.GONE);	
		if (item.grade == 0) {
			holder.icon_shi.setVisibility(View.GONE);
		}else if (item.grade == 1) {
			holder.icon_shi.setVisibility(View.VISIBLE);
		}else if (item.grade == 2) {
			holder.icon_shi.setVisibility(View.VISIBLE);
			holder.icon_cheng.setVisibility(View.VISIBLE);
		}
		else if (item.grade == 3) {
			holder.icon_xian.setVisibility(View.VISIBLE);
			holder.icon_dan.setVisibility(View.VISIBLE);
			holder.icon_shi.setVisibility(View.VISIBLE);
			holder.icon_zheng.setVisibility(View.VISIBLE);
			holder.icon_cheng.setVisibility(View.VISIBLE);
			holder.icon_huang.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ScrollListenerImpl implements AbsListView.OnScrollListener {
		private int lastItem;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				if (listData != null) {
					// lastItem is first visible position plus visible count, so it equals the list
					// size exactly when the last row is on screen.
					if (lastItem == listData.size()) {
						pageNo++;
						context.searchShop(pageNo);
						// Re-armed so the rows appearing after the new page arrives get their
						// images on the next onScroll.
						isFirstEnterThisActivity = true;
					} else {
						loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
					}
				}
			} else {
				// Any non-idle state cancels downloads, so fast flings do not queue work for rows
				// already gone.
				cancelAllTasks();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			lastItem = firstVisibleItem + visibleItemCount;
			if (isFirstEnterThisActivity && visibleItemCount > 0) {// 开始加载图片
				loadBitmaps(firstVisibleItem, visibleItemCount);
				isFirstEnterThisActivity = false; // reset the flag
			}
		}
	}

	// 为ImageView设置Bitmap
	private void setImageForImageView(String imageUrl, ImageView imageView) {
		Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_empty); // 初始化为空图片
		}
	}

	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		// Any exception, such as a position past the end of listData, stops the loop for the
		// remaining rows.
		for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
			try {
				String imageUrl = getItem(i).image;
				if (imageUrl.contains("http") == false) {
					imageUrl = "http://img02.weidiancdn.com/img/i/YM0000-" + imageUrl;
				}
				imageUrl = imageUrl.replace("YM0000", "100X100");
				Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
				if (bitmap == null) {
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
					// Each miss starts its own task, so the same URL can be fetched twice if
					// requested again before caching.
					downloadBitmapAsyncTask.execute(imageUrl);
				} else {// 如果mLruCache强引用或者mSoftCache软引用中有Bitmap,将其设置到ImageView上
					ImageView imageView = (ImageView) searchShop.findViewWithTag(imageUrl);
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}

	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {
		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			// Kept for onPostExecute, which receives only the bitmap.
			imageUrl = params[0];
			return BitmapDown.downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if (bitmap != null) {
				BitmapDown.addBitmapToCache(mLruCache, imageUrl, bitmap);
			}
			// If the row has scrolled away or been rebound, no view matches and the bitmap is only
			// cached.
			ImageView imageView = (ImageView) searchShop.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}
	}

	public void cancelAllTasks() {
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				// cancel(false) lets a running download finish, but AsyncTask then calls
				// onCancelled instead of onPostExecute, so its bitmap is neither cached nor shown.
				task.cancel(false);
			}
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	public void clearCache() {
		// Trimming to -1 evicts every entry, and each eviction is pushed into the soft cache, so
		// the soft cache must be cleared after this, not before.
		mLruCache.trimToSize(-1);// 既然要释放了把现在缓存的全部弄出来
		mSoftCache.clear();
		mSoftCache = null;
		// Stops the pending purge, which would otherwise trim the LruCache later.
		mPurgeHandler.removeCallbacks(mClearCache);
	}

	public void clearTempCache() {
		// The target is in sizeOf units (bytes): least recently used bitmaps are evicted until the
		// total is at most six below its current size, then the soft map they fell into is
		// emptied.
		mLruCache.trimToSize(mLruCache.size() - 6);
		if (mSoftCache != null) {
			mSoftCache.clear();
		}
	}

	private Runnable mClearCache = new Runnable() {
		@Override
		public void run() {
			clear();
		}
	};
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that builds the
	 * adapter.
	 */
	private Handler mPurgeHandler = new Handler();

	/**
	 * Called only from the constructor, so the purge runs once, 6000 ms after construction, unless
	 * clearCache removes it first.
	 */
	private void resetPurgeTimer() {
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, 6000);
	}

	private void clear() {
		clearTempCache();
	}
}

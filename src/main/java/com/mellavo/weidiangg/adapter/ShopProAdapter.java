/*
 * Feeds a product grid inside a scroll view, showing each product's image, name, price and
 * struck-through original price, and runs the image loading behind it. Rows only read bitmaps from
 * a two-level memory cache: an LruCache whose evicted bitmaps spill into a small soft-reference
 * map. Downloads are started by loadBitmaps, which the grid's scroll listener and the scroll
 * view's touch listener trigger for the visible range they record. A touch release at the very
 * bottom of the scroll view asks the activity for the next page instead. A handler trims the
 * caches once, six seconds after construction, and cancelAllTasks and clearCache tear the loading
 * down.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.ShopDetailsActivity;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;
import com.pelvano.ymhttp.views.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopProAdapter extends BaseAdapter {

	private ShopDetailsActivity context;
	private MyGridView mGridView;
	// 内存缓存
	private LruCache<String, Bitmap> mLruCache;
	/**
	 * Second cache level, holding bitmaps the LruCache evicts as soft references, so the collector
	 * may clear an entry and leave it empty under memory pressure.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	// 线程集合
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;

	/**
	 * Visible range from the last onScroll call; the touch listener reuses it because a touch
	 * carries no item positions.
	 */
	private int mFirstVisibleItem;
	private int mVisibleItemCount;
	private List<ProductInfo> listData;
	/**
	 * While true, the next onScroll with at least one visible item loads bitmaps for that range
	 * and clears the flag. updatePageNo and a bottom-of-page touch set it again, so newly loaded
	 * rows get images without the user scrolling.
	 */
	private boolean isFirstEnterThisActivity = true;
	private ScrollView sv;
	private LinearLayout ll;
	/**
	 * Page number last requested from the activity; starts at 1 and is incremented before each
	 * getPros call.
	 */
	private int pageNo = 1;

	public ShopProAdapter(ShopDetailsActivity context, MyGridView mGridView,
			ScrollView sv, LinearLayout ll) {
		this.context = context;
		this.mGridView = mGridView;
		this.mGridView.setOnScrollListener(new ScrollListenerImpl());
		this.sv = sv;
		this.ll = ll;
		sv.setOnTouchListener(new TouchListener());

		// 开辟缓存
		{
			mDownloadBitmapAsyncTaskHashSet = new HashSet<ShopProAdapter.DownloadBitmapAsyncTask>();
			// maxMemory is in bytes and sizeOf below also measures bytes, so the LRU limit is a
			// quarter of the heap ceiling, e.g. 64 MB for a 256 MB heap.
			final int maxMemory = (int) Runtime.getRuntime().maxMemory();
			final int cacheSize = maxMemory / 4;
			mLruCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Bytes per row times rows gives the pixel memory, e.g. a 200x200 ARGB_8888
					// bitmap counts 800 * 200 = 160000.
					return value != null ? value.getRowBytes()
							* value.getHeight() : 0;
				}

				@Override
				protected void entryRemoved(boolean evicted, String key,
						Bitmap oldValue, Bitmap newValue) {
					// LruCache calls this for evictions, removals and replacements alike, so every
					// trim of this cache fills the soft cache. mSoftCache is assigned after this
					// cache is built, which works only because nothing is evicted before then.
					if (oldValue != null) {
						mSoftCache.put(key,
								new SoftReference<Bitmap>(oldValue));
					}
				}
			};
			// Access-ordered, so the eldest entry is the least recently used one; removal starts
			// once size passes SOFT_CACHE_CAPACITY (10).
			mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,
					LOAD_FACTOR, ACCESS_ORDER) {
				private static final long serialVersionUID = 7237325113220820312L;

				@Override
				protected boolean removeEldestEntry(
						Map.Entry<String, SoftReference<Bitmap>> eldest) {
					boolean shouldRemove = false;
					if (size() > SOFT_CACHE_CAPACITY) {
						mSoftCache.put(eldest.getKey(), eldest.getValue());
						shouldRemove = true;
					}
					return shouldRemove;
				}
			};
		}
		// Field initializers, mPurgeHandler and mClearCache included, run before this body, so
		// both exist here; the handler is bound to the looper of the thread that creates the
		// adapter.
		resetPurgeTimer();
	}

	public void setListData(List<ProductInfo> listData) {
		this.listData = listData;
	}

	/**
	 * Back to the first page, with the first-scroll image load re-armed.
	 */
	public void updatePageNo() {
		pageNo = 1;
		isFirstEnterThisActivity = true;
	}
	
	/**
	 * Steps pageNo back by one, so the next bottom-of-page touch requests the same page number
	 * again.
	 */
	public void downPageNo(){
		pageNo--;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public ProductInfo getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A new cell is sized and its views looked up once; a recycled cell reuses the Holder
		// stored in its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_produce_cell, null);
			holder.produceImage = (ImageView) convertView
					.findViewById(R.id.home_produce_image);
			ViewGroup.LayoutParams para;
			para = holder.produceImage.getLayoutParams();
			// Square image half the screen width, e.g. 540x540 on a 1080 px wide screen.
			para.height = BaseActivity.W / 2;
			para.width = BaseActivity.W / 2;
			holder.produceImage.setLayoutParams(para);
			holder.proName = (TextView) convertView
					.findViewById(R.id.home_produce_name);
			holder.proPrice = (TextView) convertView
					.findViewById(R.id.home_produce_price);
			holder.proValue = (TextView) convertView
					.findViewById(R.id.home_produce_value);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ProductInfo item = getItem(position);
		String Url = item.image;
		// A relative name gets the CDN base path plus a "YM0000-" size placeholder, then the
		// placeholder becomes BaseActivity.changeSize. So "a.jpg" ends as base path + changeSize +
		// "-a.jpg"; full URLs only get the replacement. loadBitmaps builds the same string, and
		// the two must stay identical for tag lookups to match.
		if (!Url.contains("http")) {
			Url = "http://img02.weidiancdn.com/img/i/YM0000-" + Url;
		}
		Url = Url.replace("YM0000", BaseActivity.changeSize);
		// Download tasks and loadBitmaps find this view by this URL tag. Retagging a recycled cell
		// means a download for its previous URL no longer finds it.
		holder.produceImage.setTag(Url);
		setImageForImageView(Url, holder.produceImage);
		holder.proName.setText(item.name);
		holder.proPrice.setText("￥" + item.price);
		// A value of 0 means no original price; the else branch clears text left over from a
		// recycled cell.
		if (item.value != 0) {
			String origin = "￥" + item.value;
			Spannable originSpan = new SpannableString(origin);
			originSpan.setSpan(new StrikethroughSpan(), 0, origin.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.proValue.setText(originSpan);
		} else {
			holder.proValue.setText("");
		}
		return convertView;
	}

	private class Holder {
		ImageView produceImage;
		TextView proName;
		TextView proPrice;
		TextView proValue;
	}

	/**
	 * Memory lookup only: a miss shows the ic_empty placeholder and starts no download, leaving
	 * that to loadBitmaps.
	 */
	private void setImageForImageView(String imageUrl, ImageView imageView) {
		Bitmap finalBitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache,
				mSoftCache);
		if (finalBitmap != null) {
			imageView.setImageBitmap(finalBitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_empty);
		}
	}

	private static final int SOFT_CACHE_CAPACITY = 10;
	private static final float LOAD_FACTOR = 0.75f;
	private final boolean ACCESS_ORDER = true;

	private class ScrollListenerImpl implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Stored on every scroll event so a later touch release can load the range currently
			// on screen.
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			if (isFirstEnterThisActivity && visibleItemCount > 0) {
				loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				isFirstEnterThisActivity = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}

	private class TouchListener implements View.OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only a finger release acts; returning false lets the scroll view still handle the
			// touch.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// At the bottom when the offset equals content height minus viewport height, e.g.
				// a 3000 px layout in a 1200 px scroll view sits at the bottom at scrollY 1800.
				// Any other offset just loads the visible range.
				if (sv.getScrollY() == (ll.getHeight() - sv.getHeight())) {
					pageNo++;
					context.getPros(pageNo);
					// Re-armed so the first onScroll after the new page arrives loads its images.
					isFirstEnterThisActivity = true;
				} else {
					loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				}
			}
			return false;
		}
	}

	class DownloadBitmapAsyncTask extends
			AsyncTask<String, Void, Bitmap> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the write visible
		 * on the main thread.
		 */
		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			imageUrl = params[0];
			return BitmapDown.downloadBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// A failed download (null) is neither cached nor shown, so the placeholder stays.
			if (bitmap != null) {
				BitmapDown.addBitmapToCache(mLruCache, imageUrl, bitmap);
			}
			// The view is looked up by tag now rather than kept from task start, since the cell
			// may have been recycled; null means no child of the grid is tagged with this URL.
			ImageView produceImg = (ImageView) mGridView
					.findViewWithTag(imageUrl);
			if (produceImg != null && bitmap != null) {
				produceImg.setImageBitmap(bitmap);
			}
			// Keeps the set limited to downloads still pending, which cancelAllTasks walks.
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}
	}

	/**
	 * For each visible position, shows a cached bitmap at once or starts one download per miss.
	 * Any exception, such as a position past the end of the list, ends the loop and skips the
	 * remaining positions.
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		Bitmap bitmap = null;
		String imageUrl = "";
		try {
			for (int i = firstVisibleItem; i < firstVisibleItem
					+ visibleItemCount; i++) {
				imageUrl = getItem(i).image;
				if (!imageUrl.contains("http")) {
					imageUrl = "http://img02.weidiancdn.com/img/i/YM0000-" + imageUrl;
				}
				imageUrl = imageUrl.replace("YM0000", BaseActivity.changeSize);
				bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache,
						mSoftCache);
				if (bitmap == null) {
					// Tracked in the set so cancelAllTasks can reach it.
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet
							.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);
				} else {
					final ImageView imageView = (ImageView) mGridView
							.findViewWithTag(imageUrl);
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 退出取消所有正在下载的任务
	public void cancelAllTasks() {
		// cancel(false) does not interrupt a running download, but AsyncTask then skips
		// onPostExecute, so its bitmap is neither cached nor displayed.
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				task.cancel(false);
			}
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	public void clearCache() {
		// trimToSize(-1) evicts every entry, and entryRemoved first moves each into the soft
		// cache. The next lines then clear and drop that cache and cancel the pending purge.
		mLruCache.trimToSize(-1);
		mSoftCache.clear();
		mSoftCache = null;
		mPurgeHandler.removeCallbacks(mClearCache);
	}

	public void clearTempCache() {
		// The LRU size is in bytes, so a limit of size minus 6 evicts least recently used entries
		// until at least 6 bytes are freed, usually just one bitmap. Clearing the soft cache
		// afterwards also drops what the trim moved into it; the null check covers clearCache
		// having nulled it.
		mLruCache.trimToSize(mLruCache.size() - 6);
		if (mSoftCache != null) {
			mSoftCache.clear();
		}
	}

	private final Runnable mClearCache = new Runnable() {
		@Override
		public void run() {
			clear();
		}
	};

	private void clear() {
		clearTempCache();
	}

	private final Handler mPurgeHandler = new Handler();

	/** 重置缓存清理计时器 */
	private void resetPurgeTimer() {
		// Removing first keeps at most one purge pending; it fires 6000 ms later on the handler's
		// thread.
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, 6000L);
	}
}

/*
 * Binds GoGoods to grid cells inside a ScrollView and keeps a two-level in-memory bitmap cache: a
 * byte-sized LruCache, whose evicted bitmaps move into a small access-ordered map of soft
 * references. getView only reads these caches and otherwise shows a placeholder. Downloads start
 * from loadBitmaps, which runs for the visible range on the grid's first scroll callback after
 * arming and on each finger lift away from the bottom. Finished downloads are added to the
 * LruCache on the handler's thread and drawn into whichever ImageView still carries their URL as
 * its tag. Lifting the finger at the very bottom asks the activity for the next page through
 * pagerNo, and any drag cancels pending downloads.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.GoGoodsDetailsActivity;
import com.mellavo.weidiangg.activity.GoShopGroupActivity;
import com.mellavo.weidiangg.model.GoGoods;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;
import com.pelvano.ymhttp.views.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoShopAdapter extends BaseAdapter {

	private List<GoGoods> listData;
	private GoShopGroupActivity context;
	private MyGridView mGridView;
	private ScrollView sv;
	private LinearLayout ll;

	/**
	 * Set again by reset and after a page request, so the next onScroll with visible items loads
	 * their bitmaps once.
	 */
	private boolean isFirstEnterThisActivity = true;
	/**
	 * The last visible range reported by onScroll. A finger lift that is not at the bottom reloads
	 * images for this range.
	 */
	private int mFirstVisibleItem;
	private int mVisibleItemCount;

	/**
	 * The page last requested. It starts at 1, goes up on each lift at the bottom, and reset and
	 * downPageNo move it back.
	 */
	public int pagerNo = 1;

	// 使用LruCache作为一级缓存
	private LruCache<String, Bitmap> mLruCache;

	// 使用SoftReference作为二级缓存
	private final boolean ACCESS_ORDER = true;
	/**
	 * The soft map is treated as full once it holds more than 10 entries.
	 */
	private static final int SOFT_CACHE_CAPACITY = 10;
	private static final float LOAD_FACTOR = 0.75f;
	/**
	 * Built with access order, so each get moves an entry to the end and the eldest entry is the
	 * least recently used.
	 */
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;

	/**
	 * Downloads that have not finished. Each task removes itself on completion, and cancelAllTasks
	 * empties the set.
	 */
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public GoShopAdapter(GoShopGroupActivity context, MyGridView gridView,
			ScrollView sv, LinearLayout ll) {
		this.context = context;
		this.mGridView = gridView;
		// The adapter installs its own listeners on the grid and the scroll view, so their events
		// drive image loading and paging.
		gridView.setOnScrollListener(new ScrollListenerImpl());
		this.sv = sv;
		this.ll = ll;
		sv.setOnTouchListener(new TouchListener());

		mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();

		initLruCacheAndSoftCache();
		// Schedules a single purge of the caches six seconds after construction.
		resetPurgeTimer();
	}

	/**
	 * 一些变量的初始化
	 */
	private void initLruCacheAndSoftCache() {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// A quarter of the heap limit in bytes, matching sizeOf, which counts bytes: a 256 MB
		// limit gives a 64 MB cache.
		int cacheSize = maxMemory / 4;
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// A bitmap's size is its row stride times its height: 400 by 400 pixels at 4 bytes
				// each gives 1600 × 400 = 640000 bytes.
				return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// Called for evictions, replacements and trims alike. The old bitmap moves to the
				// soft map, where memory pressure can reclaim it but it stays retrievable until
				// then.
				if (oldValue != null) {
					mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
				}
			}
		};

		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5, LOAD_FACTOR, ACCESS_ORDER) {
			private static final long serialVersionUID = 7237325113220820312L;
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {

				if (size() > SOFT_CACHE_CAPACITY) {
					mSoftCache.put(eldest.getKey(), eldest.getValue());

					return true;
				} else {
					return false;
				}
			}
		};
	}
	
	public void downPageNo(){
		// Undoes one page step, for example from 3 back to 2, so the next lift at the bottom
		// requests the same page again.
		pagerNo--;
	}

	public void reset() {
		// Going back to page 1 and re-arming the first-scroll flag lets the next visible range
		// load its bitmaps without any touch.
		this.pagerNo = 1;
		this.isFirstEnterThisActivity = true;
	}

	public void setListData(List<GoGoods> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public GoGoods getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return listData.get(position).id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_go_goods, null);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.goods_image);
			ViewGroup.LayoutParams para = holder.goodsImage.getLayoutParams();
			// Cells are squares half of W wide, for example 540 px when W is 1080. This is set
			// only when a cell is first inflated, and recycled cells keep it.
			para.height = BaseActivity.W / 2;
			para.width = BaseActivity.W / 2;
			holder.goodsImage.setLayoutParams(para);
			holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.pbProgressbar = (ProgressBar) convertView.findViewById(R.id.pb_progressbar);
			holder.jindu = (TextView) convertView.findViewById(R.id.jindu);
			holder.buyNow = (TextView) convertView.findViewById(R.id.buy_now);
			holder.zongRenCi = (TextView) convertView.findViewById(R.id.zong_ren_ci);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final GoGoods item = getItem(position);

		// The size marker is replaced with BaseActivity.changeSize. loadBitmaps builds the same
		// string, so cache keys and view tags match.
		String Url = item.goodsImage.replace("YM0000",BaseActivity.changeSize);
		// Tagging the view with its URL lets findViewWithTag find it after a download. A recycled
		// cell gets the new URL, so a result for its old item no longer finds it.
		holder.goodsImage.setTag(Url);
		// Only the memory caches are checked here. On a miss the placeholder stays until
		// loadBitmaps runs.
		setImageForImageView(Url,holder.goodsImage);
		
		holder.goodsName.setText("(第" + item.qishu + "期)" + item.goodsName);
		holder.zongRenCi.setText(item.zongcishu +"");
		holder.pbProgressbar.setMax(item.zongcishu);
		holder.pbProgressbar.setProgress(item.yicanyucishu);
		// The percentage is truncated: 37 joined of 120 gives 30.83, shown as 30%. With zongcishu
		// 0 and nothing joined the division yields NaN, which casts to 0.
		holder.jindu.setText((int)(Double.valueOf(item.yicanyucishu+"") /Double.valueOf( item.zongcishu+"")*100)+"%");

		holder.buyNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoGoodsDetailsActivity.class);
				intent.putExtra("batchId", item.id);
				// Opens the goods detail with the item's id as batchId, started for a result with
				// request code 10.
				context.startActivityForResult(intent, 10);
			}
		});

		return convertView;
	}
	
	/**
	 * 给ImageView设置图片。先从LruCache和SoftCache中取，取到了就直接设置，
	 * 
	 * 取不到则显示默认图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	private void setImageForImageView(String imageUrl, ImageView imageView) {
		// BitmapDown.getBitmapFromMem is given both caches and returns null on a miss.
		Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_empty);
		}
	}

	/**
	 * 加载Bitmap对象。此方法会在缓存中检查所有屏幕中可见的ImageView的Bitmap对象，
	 * 如果发现任何一个ImageView的Bitmap对象不在缓存中，就会开启异步线程去下载图片。
	 * 
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
		try {
			// Positions are grid positions reported by onScroll. Any exception, such as a position
			// past the end of the list, stops the rest of the loop and is only printed.
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				String imageUrl = getItem(i).goodsImage;
				imageUrl = imageUrl.replace("YM0000",BaseActivity.changeSize);
				Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
				if (bitmap == null) {
					// 下载图片
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);
				} else {
					// A cache hit is drawn straight into the cell whose tag equals the URL, if
					// that cell is currently in the grid.
					ImageView imageView = (ImageView) mGridView.findViewWithTag(imageUrl);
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
	 * 取消DownloadBitmapAsyncTask任务
	 */
	public void cancelAllTasks() {
		if (mDownloadBitmapAsyncTaskHashSet != null) {
			for (DownloadBitmapAsyncTask task : mDownloadBitmapAsyncTaskHashSet) {
				// cancel(false) lets a running download finish, so its bitmap is still posted into
				// the cache. onPostExecute is then skipped, so no view is updated.
				task.cancel(false);
			}
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}

	/**
	 * 利用LruCache和SoftCache对图片进行缓存 AsyncTask下载图片
	 */
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private String imageUrl;

		@Override
		protected Bitmap doInBackground(String... params) {
			// Kept for onPostExecute, which needs the URL to find the tagged view.
			imageUrl = params[0];
			// 下载图片
			Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);
			if (bitmap != null) {
				// 将下载下来的图片缓存到LruCache中
				final String key = params[0];
				final Bitmap downloaded = bitmap;
				// The cache insert is posted to mPurgeHandler so the caches are changed on the
				// thread that created the adapter, not on the background thread.
				mPurgeHandler.post(new Runnable() {
					@Override
					public void run() {
						BitmapDown.addBitmapToCache(mLruCache, key, downloaded);
					}
				});
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// 根据Tag找到相应的IamgeView控件，将下载好的图片显示出来。
			ImageView imageView = (ImageView) mGridView.findViewWithTag(imageUrl);
			if (imageView != null && bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			// Removing itself here keeps the set limited to unfinished tasks.
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}
	}

	public void clearCache() {
		// Trimming to -1 evicts every entry. Each eviction goes through entryRemoved into the soft
		// map, which is cleared right after.
		mLruCache.trimToSize(-1);
		mSoftCache.clear();
		mSoftCache = null;
		// Also drops the pending timed purge.
		mPurgeHandler.removeCallbacks(mClearCache);
	}

	public void clearTempCache() {
		// size() is in bytes, so trimming to six less evicts the eldest entries until at least six
		// bytes are freed. That is at least one bitmap whenever the cache is not empty. The
		// evicted bitmaps pass into the soft map, which is then cleared.
		mLruCache.trimToSize(mLruCache.size() - 6);
		if (mSoftCache != null) {
			if (mSoftCache != null) {
				mSoftCache.clear();
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists when the
	 * constructor calls resetPurgeTimer. It posts to the looper of the thread that built the
	 * adapter.
	 */
	private Handler mPurgeHandler = new Handler();
	private Runnable mClearCache = new Runnable() {
		@Override
		public void run() {
			clear();
		}
	};

	private void resetPurgeTimer() {
		mPurgeHandler.removeCallbacks(mClearCache);
		// Removing any earlier post first keeps at most one purge pending, and that purge runs
		// once after 6000 ms.
		mPurgeHandler.postDelayed(mClearCache, 6 * 1000);
	}

	private void clear() {
		clearTempCache();
	}

	private class Holder {
		ImageView goodsImage;
		TextView goodsName, zongRenCi, jindu, buyNow;
		ProgressBar pbProgressbar;
	}
	
	  private class TouchListener implements View.OnTouchListener {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Any drag movement cancels all pending downloads. Images for the settled range
				// are requested again when the finger lifts.
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					cancelAllTasks();
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// 滑到底部时加载下一页
					if(sv.getScrollY() == ll.getHeight() - sv.getHeight()){
					    ++pagerNo;
					    context.goGoodsList(pagerNo);
					    // Re-armed so that the next onScroll with visible items loads bitmaps for
					    // the new rows.
					    isFirstEnterThisActivity = true;
					}else{
						loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
					}
				}
				
				// Returning false leaves the event to the ScrollView, so it still scrolls.
				return false;
			}
	    	
	    }
	  
	  /**
	   * GridView滚动时的监听
	   */
	  private class ScrollListenerImpl implements AbsListView.OnScrollListener {
	
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	      mFirstVisibleItem = firstVisibleItem;
	      mVisibleItemCount = visibleItemCount;
	      // Only the first callback after arming loads images; after that, loading depends on
	      // finger lifts.
	      if (isFirstEnterThisActivity && visibleItemCount > 0) {
	        loadBitmaps(firstVisibleItem, visibleItemCount);
	        isFirstEnterThisActivity = false;
	      }
	    }

	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	    }
	  }
}

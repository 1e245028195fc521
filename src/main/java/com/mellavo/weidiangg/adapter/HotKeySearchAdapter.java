/*
 * Feeds a grid of search-key cells (picture and name) inside a scroll view, loading pictures
 * lazily through an LRU memory cache plus an access-ordered map of soft references that takes the
 * LRU's removed bitmaps. Image strings are used unchanged as cache keys, download URLs and view
 * tags. Every access to the soft map holds mSoftCacheLock, because downloads add bitmaps to the
 * LRU on a worker thread. As with paging, pictures for the visible range load on the first layout
 * and on touch releases away from the bottom; a release at the bottom asks the activity for the
 * next page. Move events cancel pending downloads, and a Handler trims the caches once after six
 * seconds.
 */
package com.mellavo.weidiangg.adapter;

import android.annotation.SuppressLint;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.HotSearchActivity;
import com.mellavo.weidiangg.model.SearchKey;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotKeySearchAdapter extends BaseAdapter {

	private HotSearchActivity context;
	private List<SearchKey> listData;
	private GridView keyGV;
	private ScrollView sv;
	private LinearLayout ll;
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	
	// 第一可见图片
	private int mFirstVisibleItem;

	// 可见图片数量
	private int mVisibleItemCount;
	
	private LruCache<String, Bitmap> mLruCache;
	// 软引用缓存，按访问顺序排列，接收从LruCache中移出的图片
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	/**
	 * entryRemoved runs on whichever thread changes mLruCache, and doInBackground passes mLruCache
	 * to addBitmapToCache off the main thread, so soft-map reads and writes on both threads share
	 * this lock.
	 */
	private final Object mSoftCacheLock = new Object();
	private static final float LOAD_FACTOR = 0.75f;
	private final boolean ACCESS_ORDER = true;
	private static final int SOFT_CACHE_CAPACITY = 10;
	
	/**
	 * Set back to true after a page request so the next layout pass loads the visible pictures.
	 */
	private boolean isFirstEnterThisActivity = true;
	
	// 当前在第几页数据
	private int pageNo=1;
	
	public HotKeySearchAdapter(HotSearchActivity context,GridView keyGV,ScrollView sv,LinearLayout ll) {
		super();
		this.context = context;
		this.keyGV = keyGV;

		keyGV.setOnScrollListener(new ScrollListenerImpl());
		
		this.sv = sv;
		this.ll = ll;
		sv.setOnTouchListener(new TouchListener());

		mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();

		// 获取最大分配内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 给LruCache分配内存，分配1/4作为缓存
		int cacheSize = maxMemory / 4;

		// Capacity and sizeOf are in bytes, a quarter of the VM heap limit.
		mLruCache = new LruCache<String, Bitmap>(cacheSize){

			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value != null ? value.getRowBytes() * value.getHeight() : 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				if(oldValue != null){
					synchronized (mSoftCacheLock) {
						mSoftCache.put(key,new SoftReference<Bitmap>(oldValue));
					}
				}
			}
			
		};
		
		// Access-ordered with a limit of SOFT_CACHE_CAPACITY entries, so the least recently used
		// entry goes first.
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,LOAD_FACTOR,ACCESS_ORDER){

			private static final long serialVersionUID = 7237325113220820312L;

			@Override
			protected boolean removeEldestEntry(
					Map.Entry<String, SoftReference<Bitmap>> eldest) {

				if(size() > SOFT_CACHE_CAPACITY){
					mSoftCache.put(eldest.getKey(), eldest.getValue());
					return true;
				}
				
				return false;
			}
		};
		
		resetPurgeTimer();
	}

	public void setListData(List<SearchKey> list){
		this.listData = list;
	}
	
	public void downPageNo() {
		pageNo--;
		
	}

	@Override
	public int getCount() {
		// A null list means no cells.
		return listData==null? 0 : listData.size();
	}

	@Override
	public SearchKey getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder mHolder;
		if (null == convertView) {
			mHolder = new Holder();

			// Inflated only without a recycled view; the Holder rides in the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.key_search_cell, null); 
			mHolder.keyImage = (ImageView) convertView.findViewById(R.id.key_image);
			mHolder.key_name = (TextView) convertView.findViewById(R.id.key_name);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		SearchKey sInfo = getItem(position);

		// The raw image string is both the cache key and the tag that download callbacks search
		// for.
		mHolder.keyImage.setTag(sInfo.image);

		setImageForImageView(sInfo.image,mHolder.keyImage);
		mHolder.key_name.setText(sInfo.name);


		return convertView;
	}
	
	
	private class Holder {
		ImageView keyImage;
		TextView key_name;
	}
	
	private void setImageForImageView(String imageUrl,ImageView imageView){
		
		Bitmap bm;
		synchronized (mSoftCacheLock) {
			bm = BitmapDown.getBitmapFromMem(imageUrl,mLruCache,mSoftCache);
		}
		if(bm != null){
			imageView.setImageBitmap(bm);
		}else{
			// Clears a recycled cell's old picture while its own is missing.
			imageView.setImageResource(R.drawable.ic_empty);
		}
		
	}
	
	private class ScrollListenerImpl implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
				
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			
			// Only the first pass with visible cells loads pictures; later scrolls just record the
			// range.
			if(isFirstEnterThisActivity && visibleItemCount > 0){
				loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				isFirstEnterThisActivity = false;
			}
			
		}
	}
	
	private void loadBitmaps(int firstVisibleItem,int visibleItemCount){
		try {
			// An index past the list makes getItem throw, which ends this pass in the catch.
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				
				SearchKey sInfo= getItem(i);
				String imageUrl = sInfo.image;

				Bitmap bitmap;
				synchronized (mSoftCacheLock) {
					bitmap = BitmapDown.getBitmapFromMem(imageUrl,mLruCache,mSoftCache);
				}

				// One task is started per cache miss.
				if(null == bitmap){
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);
				}else{
					ImageView imgView = (ImageView)keyGV.findViewWithTag(imageUrl);
					if(imgView != null && bitmap != null){
						imgView.setImageBitmap(bitmap);
					}
				}
				
				
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

		private String imageUrl;
		
		@Override
		protected Bitmap doInBackground(String... params) {
			
			imageUrl = params[0];
			
			Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);

			// Caching happens on the worker thread, so a finished download is cached even if the
			// task was cancelled.
			if(bitmap != null ){
				BitmapDown.addBitmapToCache(mLruCache, params[0], bitmap);
			}
			
			return bitmap;
		}

		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			
			// Finds the cell only if it still carries this URL; otherwise the bitmap stays cached
			// for later.
			ImageView imgView = (ImageView)keyGV.findViewWithTag(imageUrl);
			if(imgView != null && bitmap != null){
				imgView.setImageBitmap(bitmap);
			}
			
			// Only normal completion removes the task here; cancelAllTasks empties the set itself.
			mDownloadBitmapAsyncTaskHashSet.remove(this);
			
		}
		
	}
	
	public void cancelAllTasks(){
		if(mDownloadBitmapAsyncTaskHashSet != null){
			for (DownloadBitmapAsyncTask downloadBitmapAsyncTask : mDownloadBitmapAsyncTaskHashSet) {
				downloadBitmapAsyncTask.cancel(false);
			}
			// The set is emptied right after the cancel requests, without waiting for the tasks to
			// stop.
			mDownloadBitmapAsyncTaskHashSet.clear();
		}
	}
	
	public void clearCache(){

		// A target of -1 evicts all entries through entryRemoved before the soft map is emptied.
		mLruCache.trimToSize(-1);
		synchronized (mSoftCacheLock) {
			mSoftCache.clear();
			// Setting the map to null inside the lock lets clearTempCache skip it.
			mSoftCache = null;
		}
		mPurgeHandler.removeCallbacks(mClearCache);
	}
	
	public void clearTempCache(){
		// The byte total minus six evicts at least the least recent bitmap when any is cached.
		mLruCache.trimToSize(mLruCache.size() - 6); 
		synchronized (mSoftCacheLock) {
			if(mSoftCache != null){
				mSoftCache.clear();
			}
		}
	}
	
	private void resetPurgeTimer(){
		mPurgeHandler.removeCallbacks(mClearCache);
		mPurgeHandler.postDelayed(mClearCache, 6000);
	}
	
	private Runnable mClearCache = new Runnable(){

		@Override
		public void run() {
			clear();
		}
	};

	/**
	 * Created before the constructor body runs, on the constructing thread's Looper.
	 */
	private Handler mPurgeHandler = new Handler();

	private void clear(){
		clearTempCache();
	}
	
	private class TouchListener implements View.OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_MOVE){  
				cancelAllTasks();
			}else if(event.getAction() == MotionEvent.ACTION_UP){  
				// The bottom is reached when scrollY equals content height minus viewport height;
				// only then is the next page of keys requested.
				if(sv.getScrollY() == (ll.getHeight()-sv.getHeight())){  
					pageNo++;
					context.getSecondKey(pageNo);
					
					isFirstEnterThisActivity = true;

				}else{
					loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				}  
			}  
			// False keeps the ScrollView's own scrolling.
			return false;  
		} 
		
	}


}

/*
 * Feeds a grid of product cells (picture, name, price and a struck-through original price) that
 * sits inside a scroll view, and loads the pictures lazily. A picture is looked up first in an LRU
 * memory cache sized to a quarter of the maximum heap; bitmaps leaving it move into a small
 * access-ordered map of soft references. On a miss, an AsyncTask downloads the picture, and its
 * handle is kept in a set so it can be cancelled. Downloads for the visible range start once on
 * the first layout. After that they start on each touch release that does not end at the bottom of
 * the scroll view; a release at the bottom asks the activity for the next page instead. Any move
 * event cancels pending downloads, and a Handler trims the caches once, six seconds after
 * construction.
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
import com.mellavo.weidiangg.activity.HomeActivity;
import com.mellavo.weidiangg.model.ProductInfo;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;
import com.pelvano.ymhttp.views.MyGridView;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeProduceAdapter extends BaseAdapter {

	private HomeActivity context;
	private List<ProductInfo> listData;
	private MyGridView mGridView ;
	private ScrollView sv;
	private LinearLayout ll;
	/**
	 * Holds tasks started by loadBitmaps; each task removes itself from the set when its callback
	 * runs on the main thread, the same thread cancelAllTasks iterates it on.
	 */
	private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
	
	// 第一可见图片
	private int mFirstVisibleItem;

	// 可见图片数量
	private int mVisibleItemCount;
	
	/**
	 * Keys are the rewritten image URLs built in getView and loadBitmaps; sizeOf counts bytes, so
	 * the capacity is a quarter of the VM heap limit in bytes.
	 */
	private LruCache<String, Bitmap> mLruCache;
	// 软引用缓存，按访问顺序排列，接收从LruCache中移出的图片
	private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
	private static final float LOAD_FACTOR = 0.75f;
	private final boolean ACCESS_ORDER = true;
	private static final int SOFT_CACHE_CAPACITY = 10;
	
	/**
	 * Stays true until onScroll sees at least one visible cell; it is set back to true after a new
	 * page is requested, so that page's visible pictures get loaded.
	 */
	private boolean isFirstEnterThisActivity = true;
	// 当前在第几页数据
	private int pageNo=1;

	public HomeProduceAdapter(HomeActivity context,MyGridView mGridView,ScrollView sv,LinearLayout ll) {
		super();
		this.context = context;
		this.mGridView = mGridView;

		// Only records the visible range, apart from the first pass guarded by
		// isFirstEnterThisActivity.
		mGridView.setOnScrollListener(new ScrollListenerImpl());
		
		this.sv = sv;
		this.ll = ll;
		// Touches on the outer scroll view, not the grid, drive cancelling, reloading and paging.
		sv.setOnTouchListener(new TouchListener());
		mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();

		// 获取最大分配内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 给LruCache分配内存，分配1/4作为缓存
		int cacheSize = maxMemory / 4;

		mLruCache = new LruCache<String, Bitmap>(cacheSize){

			@Override
			protected int sizeOf(String key, Bitmap value) {
				// For example, a 200×200 ARGB_8888 bitmap has 800 row bytes, so it counts 800 ×
				// 200 = 160,000; a null value counts 0.
				return value != null ? value.getRowBytes() * value.getHeight() : 0;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// LruCache calls this on eviction, removal and replacement, so the old bitmap
				// stays findable through the soft map until the GC clears it.
				if(oldValue != null){
					mSoftCache.put(key,new SoftReference<Bitmap>(oldValue));
				}
			}
			
		};
		
		// Access order makes every get move an entry to the end, so the eldest entry is the least
		// recently used one.
		mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,LOAD_FACTOR,ACCESS_ORDER){

			private static final long serialVersionUID = 7237325113220820312L;

			@Override
			protected boolean removeEldestEntry(
					Map.Entry<String, SoftReference<Bitmap>> eldest) {

				// Once more than SOFT_CACHE_CAPACITY entries are present, returning true drops the
				// eldest.
				if(size() > SOFT_CACHE_CAPACITY){
					mSoftCache.put(eldest.getKey(), eldest.getValue());
					return true;
				}
				
				return false;
			}
		};
		
		// Schedules a single trim; the Runnable does not reschedule itself.
		resetPurgeTimer();
	}

	public void downPageNo() {
		pageNo--;
		
	}
	
	public void setListData(List<ProductInfo> list){
		this.listData = list;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid until setListData is called.
		return listData==null? 0 : listData.size();
	}

	@Override
	public ProductInfo getItem(int position) {
		// There is no bounds check, so position must be below getCount().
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
		// A cell is inflated only when no recycled view is given; its Holder is kept in the view
		// tag, so later calls skip the findViewById lookups.
		if (null == convertView) {
			mHolder = new Holder();

			convertView = LayoutInflater.from(context).inflate(R.layout.home_produce_cell, null); 
			
			mHolder.produceImage = (ImageView) convertView.findViewById(R.id.home_produce_image);
			
			ViewGroup.LayoutParams para;
			para = mHolder.produceImage.getLayoutParams();  
			// The picture is a square whose side is half of BaseActivity.W.
			para.height = BaseActivity.W/2;
			para.width = BaseActivity.W/2;
			mHolder.produceImage.setLayoutParams(para);
			
			mHolder.proName = (TextView) convertView.findViewById(R.id.home_produce_name);
			mHolder.proPrice = (TextView) convertView.findViewById(R.id.home_produce_price);
			mHolder.proValue = (TextView) convertView.findViewById(R.id.home_produce_value);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		ProductInfo pInfo = getItem(position);

		String Url = pInfo.image;
		// A relative name such as "a.jpg" gets the base-URL prefix ending in "YM0000-a.jpg". Every
		// "YM0000" is then swapped for BaseActivity.changeSize. A value that already contains
		// "http" only gets the swap.
		if(!Url.contains("http")){
			Url = "http://img02.weidiancdn.com/img/i/YM0000-"+Url;
		}
		Url = Url.replace("YM0000", BaseActivity.changeSize);
		// Tagging with the final URL lets finished downloads find this view through
		// findViewWithTag; a recycled cell is retagged, so an older URL no longer matches it.
		mHolder.produceImage.setTag(Url);

		// Reads only the memory caches; downloads start only in loadBitmaps.
		setImageForImageView(Url,mHolder.produceImage);
		mHolder.proName.setText(pInfo.name);
		mHolder.proPrice.setText("\uffe5"+pInfo.price);
		//价格的横线
		if(pInfo.value != 0){
			String origin = "\uffe5"+pInfo.value;  
	        Spannable originSpan = new SpannableString(origin);  
	        originSpan.setSpan(new StrikethroughSpan(), 0, origin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        mHolder.proValue.setText(originSpan);
		}else{
			mHolder.proValue.setText("");
		}

		return convertView;
	}
	
	
	private class Holder {
		ImageView produceImage;
		TextView proName;
		TextView proPrice;
		TextView proValue;
	}
	
	private void setImageForImageView(String imageUrl,ImageView imageView){
		
		// On a miss, ic_empty replaces whatever picture a recycled cell still shows.
		Bitmap bm = BitmapDown.getBitmapFromMem(imageUrl,mLruCache,mSoftCache);
		if(bm != null){
			imageView.setImageBitmap(bm);
		}else{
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
			
			if(isFirstEnterThisActivity && visibleItemCount > 0){
				loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				isFirstEnterThisActivity = false;
			}
			
		}
	}
	
	private void loadBitmaps(int firstVisibleItem,int visibleItemCount){
		try {
			// Covers positions first to first+count-1. If an index is out of range, getItem throws
			// into the catch below, which ends the rest of this pass.
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				
				ProductInfo pInfo = getItem(i);
				String imageUrl = pInfo.image;
				// The same rewrite as in getView, so cache keys and view tags match.
				if(!imageUrl.contains("http")){
					imageUrl = "http://img02.weidiancdn.com/img/i/YM0000-"+imageUrl;
				}
				imageUrl = imageUrl .replace("YM0000", BaseActivity.changeSize);
				
				
				Bitmap bitmap = BitmapDown.getBitmapFromMem(imageUrl,mLruCache,mSoftCache);

				if(null == bitmap){
					DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
					mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
					downloadBitmapAsyncTask.execute(imageUrl);
				}else{
					// On a cache hit, the picture is set straight onto the cell carrying this URL,
					// if that cell is on screen.
					ImageView imgView = (ImageView)mGridView.findViewWithTag(imageUrl);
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
			
			// Kept for the callbacks, which receive only the bitmap.
			imageUrl = params[0];
			
			Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);
			
			return bitmap;
		}

		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			
			if(bitmap != null ){
				// A failed download returns null, is not cached, and leaves the placeholder in
				// place.
				BitmapDown.addBitmapToCache(mLruCache, imageUrl, bitmap);
			}
			
			// The lookup runs at completion time; if the cell scrolled away or now shows another
			// URL, only the cache gets the bitmap.
			ImageView imgView = (ImageView)mGridView.findViewWithTag(imageUrl);
			if(imgView != null && bitmap != null){
				imgView.setImageBitmap(bitmap);
			}
			
			// A cancelled task gets onCancelled instead of this call, which also removes it.
			mDownloadBitmapAsyncTaskHashSet.remove(this);
			
		}
		
		@Override
		protected void onCancelled(Bitmap bitmap) {
			super.onCancelled(bitmap);
			
			// Receives doInBackground's result if it had already finished, so a download cancelled
			// late still fills the cache.
			if(bitmap != null ){
				BitmapDown.addBitmapToCache(mLruCache, imageUrl, bitmap);
			}
			
			mDownloadBitmapAsyncTaskHashSet.remove(this);
		}
		
	}
	
	public void cancelAllTasks(){
		if(mDownloadBitmapAsyncTaskHashSet != null){
			for (DownloadBitmapAsyncTask downloadBitmapAsyncTask : mDownloadBitmapAsyncTaskHashSet) {
				// cancel(false) does not interrupt a running download; it only makes onCancelled
				// run instead of onPostExecute.
				downloadBitmapAsyncTask.cancel(false);
			}
		}
	}
	
	public void clearCache(){

		// A target of -1 evicts every entry, and each eviction passes through entryRemoved into
		// the soft map, which is emptied next.
		mLruCache.trimToSize(-1);
		mSoftCache.clear();
		mSoftCache = null;
		mPurgeHandler.removeCallbacks(mClearCache);
	}
	
	public void clearTempCache(){
		// size() is in bytes, so the target is six bytes under the current total, which evicts the
		// least recent bitmap. Example: three bitmaps of 160,000 bytes give a target of 479,994,
		// leaving two. An empty cache gets a target of -6 and nothing changes.
		mLruCache.trimToSize(mLruCache.size() - 6); 
		if(mSoftCache != null){
			if(mSoftCache != null){
				mSoftCache.clear();
			}	
		}
	}
	
	private void resetPurgeTimer(){
		mPurgeHandler.removeCallbacks(mClearCache);
		// The clear runs once, 6000 ms later, on the Handler's thread.
		mPurgeHandler.postDelayed(mClearCache, 6000);
	}
	
	private Runnable mClearCache = new Runnable(){

		@Override
		public void run() {
			clear();
		}
	};

	/**
	 * Field initializers run before the constructor body, so the Handler and mClearCache exist
	 * when resetPurgeTimer is called; the Handler uses the constructing thread's Looper.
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
				// This marks the exact bottom: for content 3000 high in a 1200-high viewport,
				// scrollY must equal 1800.
				if(sv.getScrollY() == (ll.getHeight()-sv.getHeight())){  
					
					pageNo++;
					context.getTopProducts(pageNo);
					
					isFirstEnterThisActivity = true;

				}else{
					// Reloads the range last recorded by onScroll.
					loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
				}  
			}  
			// Returning false lets the ScrollView still handle the event and scroll.
			return false;  
		} 
		
	}

}

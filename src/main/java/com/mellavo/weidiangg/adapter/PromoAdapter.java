/*
 * Shows cash-back promotion products in a grid and loads their images asynchronously through a
 * two-level memory cache. getView draws each cell from memory only, showing a placeholder on a
 * miss, and tags each image view with its URL. ScrollListenerImpl triggers loadBitmaps when
 * scrolling stops; misses start DownloadBitmapAsyncTask, which caches the result and finds the
 * view again by that tag. Bitmaps leaving the byte-bounded LruCache fall into a small
 * access-ordered soft-reference map, and one delayed trim runs 6000 ms after construction. Nearing
 * the list end requests the next page from PromoActivity.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.PromoActivity;
import com.mellavo.weidiangg.model.BackPromotion;
import com.mellavo.weidiangg.utils.Bitmap.BitmapDown;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 返现活动  商品的ADAPTER
 * Gridview图片的异步加载
 */
public class PromoAdapter extends BaseAdapter {
    private List<BackPromotion> listData;
    private PromoActivity context;
    /**
     * Passed to LinkedHashMap so iteration follows access order, making the eldest entry the least
     * recently read.
     */
    private final boolean ACCESS_ORDER = true;
    private LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;
    private LruCache<String, Bitmap> mLruCache;
    private GridView mGridView;
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    /**
     * Holds every download still in flight so cancelAllTasks can reach them.
     */
    private HashSet<DownloadBitmapAsyncTask> mDownloadBitmapAsyncTaskHashSet;
    /**
     * While true, the next onScroll with visible items loads images without waiting for a scroll
     * to stop; reset after a new page is requested.
     */
    private boolean isFirstEnterThisActivity = true;

    private static final int SOFT_CACHE_CAPACITY = 10;
    /**
     * The 1.0f makes this float arithmetic, giving 0.75; with integers 3 / 4 would be 0.
     */
    private static final float LOAD_FACTOR = 1.0f * 3 / 4;

    /**
     * Page last requested; starts at 1 and rises each time the user scrolls near the end.
     */
    private int pageNo = 1;

    public PromoAdapter(PromoActivity context, GridView gridView) {
        super();
        this.context = context;
        this.mGridView = gridView;
        mGridView.setOnScrollListener(new ScrollListenerImpl());

        // a quarter of the max available VM memory (in bytes) is used
        // for the hard reference cache
        mDownloadBitmapAsyncTaskHashSet = new HashSet<DownloadBitmapAsyncTask>();
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // With a 64 MB heap limit, for example, the hard cache may hold 16 MB of bitmaps.
        final int cacheSize = maxMemory / 4;
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in bytes rather than
                // number of items.
                if (bitmap != null) {
                    // A 200x200 ARGB_8888 bitmap has 800 row bytes, so it counts as 160,000 toward
                    // the limit.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                } else {
                    return 0;
                }
            }

            // Every entry leaving the hard cache, whether evicted, replaced or trimmed, is moved
            // into the soft cache while it exists, so clearing both caches must trim first and
            // clear the soft map after.
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // 硬引用缓存容量满的时候，会根据LRU算法把最近没有被使用的图片
                // 转入此软引用缓存
                synchronized (PromoAdapter.this) {
                    // entryRemoved may run on whatever thread changes the LRU cache, so soft-map
                    // access shares the adapter's lock; the null check covers the time after
                    // clearCache.
                    if (oldValue != null && mSoftCache != null)
                        mSoftCache.put(key, new SoftReference<Bitmap>(oldValue));
                }
            }

        };
        mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(5,
                LOAD_FACTOR, ACCESS_ORDER) {
            private static final long serialVersionUID = 7237325113220820312L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                // Once more than SOFT_CACHE_CAPACITY (10) soft entries exist, returning true drops
                // the eldest one.
                if (size() > SOFT_CACHE_CAPACITY) {
                    // 当软引用缓存容量已经超过你设定的值的时候，将会把
                    // 近期内没有被使用的图片资源进行回收
                    mSoftCache.put(eldest.getKey(), eldest.getValue());
                    return true;
                } else {
                    return false;
                }
            }

        };
        // Scheduled only here, so the purge runs once unless something calls it again.
        resetPurgeTimer();
    }

    public void downPageNo() {
        // Undoes one increment made by onScrollStateChanged.
        pageNo--;
    }

    public void setListData(List<BackPromotion> listData) {
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public BackPromotion getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_produce_cell, null);
            holder.produceImage = (ImageView) convertView.findViewById(R.id.home_produce_image);
            ViewGroup.LayoutParams para = holder.produceImage.getLayoutParams();
            // The image is forced square, BaseActivity.W / 2 on each side, once per inflated cell.
            para.height = BaseActivity.W / 2;
            para.width = BaseActivity.W / 2;
            holder.produceImage.setLayoutParams(para);
            holder.proName = (TextView) convertView.findViewById(R.id.home_produce_name);
            holder.proPrice = (TextView) convertView.findViewById(R.id.home_produce_price);
            holder.proValue = (TextView) convertView.findViewById(R.id.home_produce_value);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.pro_back);
            holder.proBack = (TextView) convertView.findViewById(R.id.home_produce_back);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        BackPromotion item = getItem(position);

        String Url = item.productInfo.image;
        // Relative names get the fixed CDN prefix with the YM0000 placeholder, which is then
        // swapped for BaseActivity.changeSize; loadBitmaps must build the same string or its tag
        // lookup fails.
        if (!Url.contains("http")) {
            Url = "http://img02.weidiancdn.com/img/i/YM0000-" + Url;
        }
        Url = Url.replace("YM0000", BaseActivity.changeSize);
        // The URL tag lets finished downloads find this view; a recycled cell is re-tagged, so a
        // download for its old item finds nothing.
        holder.produceImage.setTag(Url);
        setImageForImageView(Url, holder.produceImage);
        holder.proName.setText(item.productInfo.name);
        holder.proPrice.setText("￥" + item.productInfo.price);
        // Only the cash-back row is shown in this grid; the value field stays hidden.
        holder.proValue.setVisibility(View.GONE);
        holder.layout.setVisibility(View.VISIBLE);
        holder.proBack.setText("￥" + item.backMoney);
        return convertView;
    }

    private class Holder {
        ImageView produceImage;
        TextView proName;
        TextView proPrice;
        TextView proValue;
        LinearLayout layout;
        TextView proBack;
    }

    /**
     * Reads memory caches only and never downloads; a miss shows ic_empty until loadBitmaps fills
     * it.
     */
    private void setImageForImageView(String imageUrl, ImageView imageView) {

        Bitmap bitmap;
        synchronized (this) {
            bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.ic_empty);
        }

    }

    /**
     * 加载指定范围内Item的图片
     *
     * @param firstVisibleItem
     * @param visibleItemCount
     */
    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {

        try {
            // Covers the visible range plus any six-item preload added in onScroll.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                String imageUrl = getItem(i).productInfo.image;
                if (!imageUrl.contains("http")) {
                    imageUrl = "http://img02.weidiancdn.com/img/i/YM0000-" + imageUrl;
                }
                imageUrl = imageUrl.replace("YM0000", BaseActivity.changeSize);
                Bitmap bitmap;
                synchronized (this) {
                    bitmap = BitmapDown.getBitmapFromMem(imageUrl, mLruCache, mSoftCache);
                }
                if (bitmap == null) {
                    DownloadBitmapAsyncTask downloadBitmapAsyncTask = new DownloadBitmapAsyncTask();
                    // Tasks are kept so cancelAllTasks can reach them. onPostExecute or onCancelled
                    // removes each one.
                    mDownloadBitmapAsyncTaskHashSet.add(downloadBitmapAsyncTask);
                    downloadBitmapAsyncTask.execute(imageUrl);
                } else {
                    // A cache hit is applied directly to the view carrying this URL tag, if it is
                    // on screen.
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

    class DownloadBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {

        private String imageUrl;

        @Override
        protected Bitmap doInBackground(String... params) {
            // Kept for onPostExecute, which looks up the view by this URL on the main thread.
            imageUrl = params[0];
            Bitmap bitmap = BitmapDown.downloadBitmap(params[0]);
            if (bitmap != null) {
                // Caching happens before return, so a cancelled task still leaves its bitmap in
                // memory for the next load.
                BitmapDown.addBitmapToCache(mLruCache, params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Null when the cell scrolled away or was reused for another URL, leaving the bitmap
            // only in the cache.
            ImageView imageView = (ImageView) mGridView.findViewWithTag(imageUrl);
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            mDownloadBitmapAsyncTaskHashSet.remove(this);
        }

        @Override
        protected void onCancelled() {
            // With cancel(false) a running download finishes, but this runs instead of
            // onPostExecute, so nothing is drawn.
            mDownloadBitmapAsyncTaskHashSet.remove(this);
        }

    }

    private class ScrollListenerImpl implements AbsListView.OnScrollListener {

        private int lastItem;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstVisibleItem = firstVisibleItem;
            lastItem = firstVisibleItem + visibleItemCount;
            mVisibleItemCount = visibleItemCount;
            // With first item 0, 4 visible and 20 items, 20 > 10 so the count becomes 10 and items
            // 0 to 9 load.
            if (listData != null && listData.size() > firstVisibleItem + visibleItemCount + 6) {// also preload the next 6 items
                mVisibleItemCount += 6;
            }
            if (isFirstEnterThisActivity && visibleItemCount > 0) {
                loadBitmaps(mFirstVisibleItem, mVisibleItemCount);// first load happens without any scrolling
                isFirstEnterThisActivity = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // With 20 items, a last visible position of 14 or more requests the next page
                // instead of loading images.
                if (lastItem >= listData.size() - 6) {//scroll to last 6
                    pageNo = pageNo + 1;
                    context.getBackPromo(pageNo);
                    // refresh isFirstEnterThisActivity, so that when next promotion arrive, the visible items will be loaded
                    isFirstEnterThisActivity = true;
                } else {
                    loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
                }
            } else {
                // Any touch or fling stops pending downloads so they do not pile up while
                // scrolling.
                cancelAllTasks();
            }
        }
    }

    public void cancelAllTasks() {
        if (mDownloadBitmapAsyncTaskHashSet != null) {
            for (DownloadBitmapAsyncTask downloadBitmapAsyncTask : mDownloadBitmapAsyncTaskHashSet) {
                // false lets running downloads complete, and their onCancelled callbacks remove
                // them from the set later.
                downloadBitmapAsyncTask.cancel(false);
            }
        }
    }

    public void clearCache() {
        // A size of -1 evicts every entry, each passing through entryRemoved into the soft map,
        // which is why the map is cleared after.
        mLruCache.trimToSize(-1);
        synchronized (this) {
            mSoftCache.clear();
            // After this, entryRemoved and clearTempCache skip the soft map, since both test it
            // for null.
            mSoftCache = null;
        }
        mPurgeHandler.removeCallbacks(mClearCache);
    }

    // trim the hard cache and clear the soft cache
    public void clearTempCache() {

        // The target is six bytes below the current total, so at least the least recently used
        // bitmap leaves if any are cached; evicted ones move to the soft map, then the map is
        // emptied.
        mLruCache.trimToSize(mLruCache.size() - 6);
        synchronized (this) {
            if (mSoftCache != null) {
                mSoftCache.clear();
            }
        }
    }

    private Handler mPurgeHandler = new Handler();
    /**
     * Posted by resetPurgeTimer and removed again by clearCache.
     */
    private Runnable mClearCache = new Runnable() {
        public void run() {
            clear();
        };
    };

    private void resetPurgeTimer() {
        mPurgeHandler.removeCallbacks(mClearCache);
        mPurgeHandler.postDelayed(mClearCache, 6000);
    }

    private void clear() {
        clearTempCache();
    }
}

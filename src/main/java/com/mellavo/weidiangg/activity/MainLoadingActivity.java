/*
 * Splash screen: it shows a stored image, or a default one, and after 2000 ms opens
 * MainGroupActivity, clears the image memory cache and finishes.
 */
package com.mellavo.weidiangg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.utils.PreferenceUtil;

public class MainLoadingActivity extends BaseActivity {
	
	private Bitmap mMLBitmap;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		ImageView image = aquery.id(R.id.image).getImageView();
		// A non-empty "smallImage" preference is loaded through getImage at W by H; otherwise the
		// default drawable is shown.
		if(!"".equals(PreferenceUtil.readStringValue(context, "smallImage"))){
			mMLBitmap = getImage(PreferenceUtil.readStringValue(context,"smallImage"), W,H);
			image.setImageBitmap(mMLBitmap);
		}else{
			showImage(R.drawable.default2x, aquery, R.id.image, W, H);
		}
		mHandler.postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(context,MainGroupActivity.class)); 
				imageLoader.clearMemoryCache();
				finish(); 
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Dropping pending callbacks stops the delayed launch if the splash is destroyed before
		// 2000 ms.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Shows a list of product detail images. The URLs come in the "images" string array of the
 * launching intent and are fed to an ImagesAdapter that shares the base imageLoader. The loader is
 * stopped on back and its caches are cleared when the screen is destroyed.
 */
package com.mellavo.weidiangg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ImagesAdapter;
import com.umeng.message.PushAgent;

import java.util.Arrays;

public class ProImagesActivity extends BaseActivity {
    private ListView listView;
    private ImagesAdapter adapter;
    private String[] imageUrls;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(context).onAppStart();
        setContentView(R.layout.ac_image_list);
        aquery.id(R.id.head_title).text("商品详细图");
        aquery.id(R.id.head_back).clicked(this, "backButtonClicked");
        Bundle bundle = getIntent().getExtras();
        imageUrls = bundle.getStringArray("images");

        listView = (ListView) findViewById(R.id.list);
        adapter = new ImagesAdapter(this, imageLoader);
        listView.setAdapter(adapter);
        // An empty array leaves the list hidden and shows the no-data view instead.
        if (imageUrls.length > 0) {
            listView.setVisibility(View.VISIBLE);
            adapter.setListData(Arrays.asList(imageUrls));
        } else {
            aquery.id(R.id.no_data).visibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Loading is halted before leaving, so pending downloads don't keep running for a closing
        // screen.
        imageLoader.stop();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the memory and the disc caches are emptied.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiscCache();
    }
}

/*
 * Shows a product's images as a vertical list. onCreateView inflates the layout once, binds
 * imageList, and attaches an adapter that starts with no items. updateUI later replaces the
 * adapter's data with the product's comma-separated image string. Page start and end are reported
 * to the analytics agent on resume and pause.
 */
package com.mellavo.weidiangg.fargment.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.adapter.ImageAdapter;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.ymhttp.utils.MyDecoration;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 产品详情
 */

public class ProductDetailsFrag extends Fragment {

    @Bind(R.id.image_list)
    RecyclerView imageList;

    /**
     * Kept across view recreation so onCreateView returns the same inflated layout instead of
     * inflating it again.
     */
    private View rootView;
    private ImageAdapter imageAdapter;
    private RxAppCompatActivity activity;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProductDetailsFrag");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ProductDetailsFrag");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be an RxAppCompatActivity; it serves as the
        // context for the layout manager and the decoration.
        activity = (RxAppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a repeat call the cached view is returned without rebinding or reconfiguring the
        // list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_product_details, container, false);
            ButterKnife.bind(this, rootView);

            if (imageAdapter == null) {
                imageAdapter = new ImageAdapter(new ArrayList<>());
                imageList.setLayoutManager(new LinearLayoutManager(activity));
                imageList.addItemDecoration(new MyDecoration(activity, 0, 2, getResources().getColor(R.color.background)));
                imageList.setAdapter(imageAdapter);
            }
        }
        return rootView;
    }

    /**
     * Must run after onCreateView has created imageAdapter; a null product leaves the list
     * unchanged.
     */
    public void updateUI(ProductInfo productInfo) {
        if (productInfo != null) {
            String images = productInfo.getImages();
            // For example, "a.jpg,b.jpg" yields two items, while an empty string yields an empty
            // list rather than one blank item.
            imageAdapter.setNewData(images.isEmpty() ? new ArrayList<String>() : Arrays.asList(images.split(",")));
        }
    }
}

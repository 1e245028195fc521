/*
 * Shows photos in a grid for the user to pick from. A "photo_ico" entry at position 0 becomes an
 * add tile, and its click goes to the adapter's child click listener. Every other cell loads its
 * image path with Glide and toggles its adapter position in selectList when tapped. The cap on how
 * many can be picked comes from setNumber, and each toggle redraws the whole grid.
 */
package com.mellavo.weidiangg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：相册图片选择adapter
 */
public class AlbumAdapter extends BaseQuickAdapter<String>{
    /**
     * Holds the adapter positions of picked cells, not the image paths, so the list is only valid
     * while the data order stays the same.
     */
    private List<Integer> selectList = new ArrayList<>();
    private int size = BaseActivity.W / 4;

    /**
     * Sets how many more images may be picked. 0 means none are allowed, and any other value caps
     * the size of selectList.
     */
    private int number;

    public void setNumber(int number) {
        this.number = number;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    /**
     * Replaces the selection outright and redraws, so the caller hands over its own list for the
     * adapter to use.
     */
    public void setSelectList(List<Integer> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    public AlbumAdapter(List<String> data) {
        super(R.layout.item_image2, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        final int position = baseViewHolder.getAdapterPosition();
        RelativeLayout addRelative = baseViewHolder.getView(R.id.add_relative);
        final ImageView siteImage = baseViewHolder.getView(R.id.site_image);
        final ImageView selectImage = baseViewHolder.getView(R.id.select_image);

        // Makes a square cell of a quarter of the screen width, for example 270 px when W=1080.
        // The same LayoutParams object is given to both the add tile and the image.
        ViewGroup.LayoutParams para = addRelative.getLayoutParams();
        para.height = size;
        para.width = size;
        addRelative.setLayoutParams(para);
        siteImage.setLayoutParams(para);

        // Every view is hidden first because cells are recycled, and each branch below then shows
        // only the views it needs.
        addRelative.setVisibility(View.GONE);
        siteImage.setVisibility(View.GONE);
        selectImage.setVisibility(View.GONE);

        // The add tile appears only when the marker string sits at position 0. A "photo_ico" entry
        // at any other position is treated as an ordinary image path.
        if (TextUtils.equals(s, "photo_ico") && position == 0) {
            addRelative.setVisibility(View.VISIBLE);
            siteImage.setImageResource(R.drawable.photo_ico);
            baseViewHolder.addOnClickListener(R.id.add_relative);
        }
        else {
            siteImage.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(s).centerCrop().into(siteImage);
            // The selected state comes from selectList on every bind, so recycled cells do not
            // keep an old tick mark.
            selectImage.setSelected(selectList.contains(position));

            siteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectImage.isSelected()) {
                        selectImage.setSelected(false);
                        for (int selected : selectList) {
                            if (position == selected) {
                                // The cast to Object makes this call remove(Object) and drop the
                                // matching value. Without it, remove(int) would remove whatever
                                // sits at that index. The loop then breaks at once, after a single
                                // removal.
                                selectList.remove((Object) selected);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    }
                    else {
                        // With number at 0, no image can be added and a "full" toast is shown,
                        // whatever is already selected.
                        if (number == 0) {
                            SCToastUtil.showToast(mContext, "图片已传满，请删除后继续添加");
                            return;
                        }
                        // With number=3 and three positions already picked, a fourth tap shows a
                        // toast with the count and selects nothing.
                        if (selectList.size() == number) {
                            SCToastUtil.showToast(mContext, "已选取了" + number + "张图片，无法继续添加");
                            return;
                        }
                        selectImage.setSelected(true);
                        selectList.add(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}

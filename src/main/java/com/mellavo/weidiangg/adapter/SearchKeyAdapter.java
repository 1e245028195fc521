/*
 * Binds SearchKey entries to rows holding a logo and a name. The logo keeps a 236 by 168 shape
 * measured against a 1080-wide screen and is scaled to the real BaseActivity.W. Glide loads the
 * image URL unchanged.
 */
package com.mellavo.weidiangg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.SearchKey;

import java.util.List;

public class SearchKeyAdapter extends BaseQuickAdapter<SearchKey> {

    public SearchKeyAdapter(List<SearchKey> data) {
        super(R.layout.item_search_key, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchKey item) {
        ImageView image = holder.getView(R.id.key_logo);
        ViewGroup.LayoutParams para;
        para = image.getLayoutParams();
        // Float maths keeps the fraction until the int cast. With W = 720 the logo is 157.33
        // truncated to 157 wide and 112 tall.
        para.width = (int) (BaseActivity.W * 236f / 1080f);
        para.height = (int) (BaseActivity.W * 168f / 1080f);
        image.setLayoutParams(para);

        Glide.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .into(image);
        holder.setText(R.id.key_name, item.getName());
    }
}

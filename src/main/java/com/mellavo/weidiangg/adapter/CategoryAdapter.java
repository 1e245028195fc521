/*
 * Shows a category list for a ListView-style widget. It inflates a red or green row layout
 * depending on colorType and highlights the row at index. Position 0 is always shown with a fixed
 * label, "全部" or "推荐", instead of its item's name. Calling setIndex moves the highlight and
 * redraws.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.Category;
import com.pelvano.ymhttp.utils.ViewHolder;

/**
 * 功能：分类列表adapter
 */
public class CategoryAdapter extends BaseListAdapter<Category>{
    /**
     * Position of the highlighted row, starting at the first row.
     */
    private int index = 0;
    private Context context;
    /**
     * 1 picks the red row layout and 2 picks the green one.
     */
    private int colorType = 0;
    /**
     * When true, the first row is labelled "全部", and otherwise "推荐".
     */
    private boolean isAll = false;

    public CategoryAdapter(Context context, int colorType, boolean isAll) {
        this.context = context;
        this.colorType = colorType;
        this.isAll = isAll;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            if (colorType == 1) convertView = LayoutInflater.from(context).inflate(R.layout.item_category_red, null);
            else if (colorType == 2) convertView = LayoutInflater.from(context).inflate(R.layout.item_category_green, null);
        }

        LinearLayout categoryLinear = ViewHolder.get(convertView, R.id.category_linear);
        TextView categoryName = ViewHolder.get(convertView, R.id.category_name);

        final Category item = getItem(position);
        // Position 0 ignores its item's name, so the data's first entry acts only as a placeholder
        // for the fixed label.
        categoryName.setText(position == 0 ? isAll ? "全部" : "推荐" : item.getName());
        categoryLinear.setSelected(index == position);

        return convertView;
    }
}

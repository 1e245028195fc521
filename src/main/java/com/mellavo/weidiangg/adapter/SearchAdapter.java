/*
 * Binds each Search entry to an item_search row by showing its search key text.
 */
package com.mellavo.weidiangg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.Search;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<Search> {

    public SearchAdapter(List<Search> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Search item) {
        holder.setText(R.id.search_key, item.getSearchKey());
    }
}

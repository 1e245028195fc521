package com.mellavo.weidiangg.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView/GridView adapters: holds the item list; subclasses draw the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private List<T> listData = new ArrayList<>();

    /**
     * Replaces the items and redraws the list.
     */
    public void setListData(List<T> listData) {
        this.listData = listData == null ? new ArrayList<T>() : listData;
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Shows QContent records as rows of item_q_content. Each row has a shortened pay time, a count in
 * parentheses and a user name. setListData replaces the list and triggers a redraw; a null list
 * shows no rows.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.QContent;
import com.pelvano.ymhttp.utils.ViewHolder;

import java.util.List;

public class WinContentAdapter extends BaseAdapter {

    private List<QContent> listData;
    private Context context;

    public WinContentAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<QContent> listData) {
        this.listData = listData;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public QContent getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with no parent on first use; later calls reuse the recycled row and only
            // replace its text.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_q_content, null);
        }

        TextView payTime = (TextView) ViewHolder.get(convertView, R.id.pay_time);
        TextView times = (TextView) ViewHolder.get(convertView, R.id.times);
        TextView userName = (TextView) ViewHolder.get(convertView, R.id.user_name);

        QContent item = getItem(position);

        // Keeps the first 19 characters of payTime; a string shorter than 19 characters makes
        // substring throw StringIndexOutOfBoundsException and the row fails to render.
        payTime.setText(item.payTime.substring(0, 19));
        // The count is wrapped in parentheses, so for example 5 is shown as "(5)".
        times.setText("(" + item.times + ")");
        userName.setText(item.userName);

        return convertView;
    }
}

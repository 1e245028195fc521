/*
 * Lists participation records, each with a pay time, a count and a grid of codes. Tapping a row's
 * check-code view calls setSelectIndex, which picks that row or clears the choice, and then
 * refreshes the list. getView then hides the code grid on every row except the selected one, so at
 * most one grid is open at a time.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.model.GoHistory;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.pelvano.ymhttp.views.MyGridView;

import java.util.List;

/**
 * 期数参与记录
 * 
 */
public class BatchGoHistoryAdapter extends BaseAdapter {

	private List<GoHistory> listData;
	/**
	 * A value of -1 means no row has its code grid shown.
	 */
	private int selectIndex = -1;	// 选中的下标
	private Context context;

	public BatchGoHistoryAdapter(Context context) {
		this.context = context;
	}

	public void setListData(List<GoHistory> listData) {
		this.listData = listData;
		notifyDataSetChanged();
	}

	public void setSelectIndex(int selectIndex) {
		// Tapping the same row twice collapses it: for example, index 3 followed by 3 gives -1,
		// while 3 followed by 5 gives 5.
		if (this.selectIndex == selectIndex) {
			this.selectIndex = -1;
		} else {
			this.selectIndex = selectIndex;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public GoHistory getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_go_history, null);
		}

		TextView payTime = ViewHolder.get(convertView, R.id.pay_time);
		TextView goCiShu = ViewHolder.get(convertView, R.id.go_ci_shu);
		TextView checkCode = ViewHolder.get(convertView, R.id.check_code);
		MyGridView goCode = ViewHolder.get(convertView, R.id.go_code_grid);

		GoHistory item = getItem(position);

		// payTime must hold at least 19 characters, or substring throws.
		payTime.setText(item.payTime.substring(0, 19));
		goCiShu.setText(item.gocishu + "");
		checkCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setSelectIndex(position);
			}
		});

		// The grid is hidden first because convertView may be recycled from a row whose grid was
		// visible.
		goCode.setVisibility(View.GONE);
		// The codes arrive as one comma-joined string, so "a,b,c" becomes three grid cells.
		goCode.setAdapter(new ArrayAdapter<String>(context, R.layout.item_code, item.goucode.split(",")));
		if (selectIndex == position) {
			goCode.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}

package com.mellavo.weidiangg.adapter;

import android.widget.AbsListView;
import android.widget.GridView;

import com.mellavo.weidiangg.activity.SearchSecondActivity;

/**
 * The keywords under one hot keyword, paged: a scroll that stops at the last cell asks the screen
 * for the next page.
 */
public class KeySearchAdapter extends HotSearchAdapter {

	private int pageNo = 1;

	public KeySearchAdapter(final SearchSecondActivity context, GridView grid) {
		super(context, grid);
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == getCount() - 1) {
					pageNo++;
					context.getTopType(pageNo);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Takes back the page that came back empty.
	 */
	public void downPageNo() {
		pageNo--;
	}
}

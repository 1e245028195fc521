/*
 * Lists search keys with one highlighted row, the one whose adapter position equals selectIndex.
 */
package com.mellavo.weidiangg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.SearchKey;

import java.util.List;

public class KeyListAdapter extends BaseQuickAdapter<SearchKey> {

    /**
     * Position of the highlighted row; it defaults to the first item.
     */
    private int selectIndex = 0;

    public KeyListAdapter(List<SearchKey> data) {
        super(R.layout.item_key_list, data);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full redraw is needed because both the old and the new selected rows change
        // appearance.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchKey searchKey) {
        // The selected row shows the red line on a white background; every other row uses black_f7
        // with the line hidden.
        baseViewHolder.setText(R.id.key_name,searchKey.getName())
                .setVisible(R.id.red_line,selectIndex == baseViewHolder.getAdapterPosition())
                .setBackgroundColor(R.id.name_relative,
                        selectIndex == baseViewHolder.getAdapterPosition() ? mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.black_f7));
    }
}

/*
 * Draws each SpecValue as a pill whose look comes from two flags on the item: isSelect sets the
 * selected state and isCanClick the enabled state. Text colour and background follow from the same
 * two flags. A row only changes when its list is rebuilt from fresh data.
 */
package com.mellavo.weidiangg.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.SpecValue;

import java.util.List;

public class SpecValueAdapter extends BaseQuickAdapter<SpecValue> {

    public SpecValueAdapter(List<SpecValue> data) {
        super(R.layout.item_spec_value, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecValue item) {
        TextView valueName = holder.getView(R.id.value_name);
        valueName.setText(item.getValue());
        valueName.setSelected(item.isSelect());
        valueName.setEnabled(item.isCanClick());

        // Clickable and selected gives white text, clickable alone gives black, and not clickable
        // gives black_b2 whatever the selection.
        valueName.setTextColor(
                item.isCanClick()?
                    item.isSelect() ?mContext.getResources().getColor(R.color.white)
                        :mContext.getResources().getColor(R.color.black)
                :mContext.getResources().getColor(R.color.black_b2)
        );


        // Only a clickable, selected value gets the red background; every other case uses
        // btn_bg_black_f5_radius30.
        valueName.setBackgroundResource(
                item.isCanClick()?
                        item.isSelect()?R.drawable.btn_bg_red_ff4_radius30:R.drawable.btn_bg_black_f5_radius30
                              :R.drawable.btn_bg_black_f5_radius30
        );

    }
}

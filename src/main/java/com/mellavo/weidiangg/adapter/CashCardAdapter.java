/*
 * Binds each cash card to the item_cash_card row, showing its title, its validity range from
 * creation date to due date, and its value.
 */
package com.mellavo.weidiangg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.CashCard;

import java.util.List;

/**
 * 功能：代金卡列表adapter
 */
public class CashCardAdapter extends BaseQuickAdapter<CashCard> {

    public CashCardAdapter(List<CashCard> data) {
        super(R.layout.item_cash_card, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CashCard item) {
        // The date line starts on a new line after the label. The value is joined as is with no
        // decimal formatting, so 20 shows as "￥20".
        baseViewHolder.setText(R.id.cash_card_title, item.getTitle())
                .setText(R.id.cash_card_date, "使用期限：\n     " + item.getCreateDate() + "~" + item.getDueDate())
                .setText(R.id.cash_card_value, "￥" + item.getValue());
    }
}

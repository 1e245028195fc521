/*
 * Binds each red packet to the item_cash_doll row. It shows the amount and the minimum spend, and
 * picks the background from whether TakeCashDb already holds a record with this packet's id.
 */
package com.mellavo.weidiangg.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.TakeCashDb;
import com.mellavo.weidiangg.entry.CashDoll;

import java.util.List;

/**
 * 功能：领红包adapter
 */
public class CashDollAdapter extends BaseQuickAdapter<CashDoll> {
    private TakeCashDb takeCashDb;

    public CashDollAdapter(List<CashDoll> data, TakeCashDb takeCashDb) {
        super(R.layout.item_cash_doll, data);

        this.takeCashDb = takeCashDb;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CashDoll item) {
        LinearLayout cashLinear = baseViewHolder.getView(R.id.cash_linear);

        // Prefixing an empty string turns the value into text, which also keeps setText from
        // treating a number as a resource id.
        baseViewHolder.setText(R.id.cash_value, "" + item.getValue())
                .setText(R.id.mini_pay, "满" + item.getMiniPay() + "元立减");
        // A null lookup, meaning no record for this id, gives cash_get_bg. Any stored record gives
        // cash_unget_bg.
        cashLinear.setBackgroundResource(takeCashDb.getCash(item.getId()) == null
                ? R.drawable.cash_get_bg : R.drawable.cash_unget_bg);
    }
}

/*
 * Binds ScoreHistory entries to a row of five cells: three text columns a third of BaseActivity.W
 * wide, split by two 1-pixel dividers, all H / 15 tall. The score gets a minus sign when
 * getOparator equals "兑换" and a plus sign in every other case.
 */
package com.mellavo.weidiangg.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.ScoreHistory;

import java.util.List;

public class ScoreHistoryAdapter extends BaseQuickAdapter<ScoreHistory> {

    public ScoreHistoryAdapter(List<ScoreHistory> data) {
        super(R.layout.score_history_cell, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreHistory item) {
        LinearLayout tv1 = holder.getView(R.id.tv1);
        LinearLayout tv2 = holder.getView(R.id.tv2);
        LinearLayout tv3 = holder.getView(R.id.tv3);
        LinearLayout tv4 = holder.getView(R.id.tv4);
        LinearLayout tv5 = holder.getView(R.id.tv5);

        tv1.setLayoutParams(new LinearLayout.LayoutParams(BaseActivity.W / 3, BaseActivity.H / 15));
        tv2.setLayoutParams(new LinearLayout.LayoutParams(1, BaseActivity.H / 15));
        // The dividers' pixels come out of the second and third columns, so with W = 1080 the row
        // adds up to 360 + 1 + 359 + 1 + 359 = 1080.
        tv3.setLayoutParams(new LinearLayout.LayoutParams((BaseActivity.W / 3) - 1, BaseActivity.H / 15));
        tv4.setLayoutParams(new LinearLayout.LayoutParams(1, BaseActivity.H / 15));
        tv5.setLayoutParams(new LinearLayout.LayoutParams((BaseActivity.W / 3) - 1, BaseActivity.H / 15));

        // TextUtils.equals does not throw on a null getOparator; a null simply falls to the plus
        // sign.
        holder.setText(R.id.score_from, item.getTypes())
                .setText(R.id.score_by, item.getOparator())
                .setText(R.id.score_get, TextUtils.equals(item.getOparator(), "兑换") ? "-" + item.getUserScore() : "+" + item.getUserScore());
    }
}

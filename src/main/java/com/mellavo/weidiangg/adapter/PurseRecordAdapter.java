/*
 * Binds PurseRecord rows into four equal columns: date, money, way and status. The status text and
 * colour come from two fields. getType 0 picks the top-up wording and any other value the spending
 * wording. getSuccss 0 shows the pending text in red_ff3, while any other value shows the finished
 * text in black_3.
 */
package com.mellavo.weidiangg.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.PurseRecord;

import java.util.List;

public class PurseRecordAdapter extends BaseQuickAdapter<PurseRecord> {


    public PurseRecordAdapter(List<PurseRecord> data) {
        super(R.layout.item_purse_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PurseRecord item) {


        TextView date = holder.getView(R.id.history_date);
        TextView money = holder.getView(R.id.history_money);
        TextView type = holder.getView(R.id.history_type);
        TextView state = holder.getView(R.id.history_state);

        LinearLayout.LayoutParams params1;
        // Each column gets its own params object sized to a quarter of BaseActivity.W, 270 px when
        // W is 1080, so no two views share one instance.
        params1 = new LinearLayout.LayoutParams(BaseActivity.W / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        date.setLayoutParams(params1);
        params1 = new LinearLayout.LayoutParams(BaseActivity.W / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        money.setLayoutParams(params1);
        params1 = new LinearLayout.LayoutParams(BaseActivity.W / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        type.setLayoutParams(params1);
        params1 = new LinearLayout.LayoutParams(BaseActivity.W / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        state.setLayoutParams(params1);


        // Only the first ten characters of getDateTime are shown, so that string must be at least
        // ten characters long or substring throws.
        holder.setText(R.id.history_date, item.getDateTime().substring(0, 10))
                .setText(R.id.history_money, "￥" + item.getMoney())
                .setText(R.id.history_type, item.getWay());
        // Text and colour are set on every branch because rows are recycled and would otherwise
        // keep the previous record's status.
        if (item.getType() == 0) {
            //表示充值记录
            if (item.getSuccss() == 0) {
                //表示充值中
                state.setText("充值处理中");
                state.setTextColor(mContext.getResources().getColor(R.color.red_ff3));
            } else {
                state.setText("充值完成");
                state.setTextColor(mContext.getResources().getColor(R.color.black_3));
            }
        } else {
            if (item.getSuccss() == 0) {
                //表示消费中
                state.setText("消费处理中");
                state.setTextColor(mContext.getResources().getColor(R.color.red_ff3));
            } else {
                state.setText("消费完成");
                state.setTextColor(mContext.getResources().getColor(R.color.black_3));
            }
        }
    }
}

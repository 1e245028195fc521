/*
 * Shows a bottom-anchored, dimmed popup that lists coupons and reports the user's choice through
 * CallBack. The constructor displays the window, fills a RecyclerView with a CashAdapter,
 * highlights the coupon whose id equals cashId, and wires row taps and the not-use button. Each
 * choice calls back once and then dismisses the window.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.UserCashDoll;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.ViewHolder;

import java.util.List;

public class CashPW extends BasePopupWindow {
    private CashAdapter adapter;

    public CashPW(Activity mContext, View v, List<UserCashDoll> userCashDolls, long cashId, final CallBack callback) {
        super(mContext);
        View view = View.inflate(mContext, R.layout.pws_cash, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        update();
        backgroundAlpha(0.5f);
        RecyclerView cashList = ViewHolder.get(view, R.id.cash_list);
        if (adapter == null) {
            adapter = new CashAdapter(userCashDolls);
            cashList.setLayoutManager(new LinearLayoutManager(mContext));
            cashList.addItemDecoration(new MyDecoration(mContext, 0, 1,
                    mContext.getResources().getColor(R.color.background)));
            cashList.setAdapter(adapter);
            cashList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    adapter.setSelectIndex(i);
                    // Row position i indexes the same list that was passed in, so getItem(i) is
                    // the coupon shown in the tapped row.
                    callback.selectCash(adapter.getItem(i));
                    dismiss();
                }
            });
            // Preselects only the first coupon whose id equals cashId. If none matches,
            // selectIndex stays -1 and no row is highlighted.
            for (int i = 0; i < userCashDolls.size(); i++) {
                if (cashId == userCashDolls.get(i).getId()) {
                    adapter.setSelectIndex(i);
                    break;
                }
            }
        }
        ViewHolder.get(view, R.id.not_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null here means no coupon is used, so CallBack implementations must accept a
                // null doll.
                callback.selectCash(null);
                dismiss();
            }
        });
    }

    /**
     * 回调
     */
    public interface CallBack {
        void selectCash(UserCashDoll doll);
    }

    /**
     * selectIndex is the single highlighted row, or -1 for none, and setting it redraws every row.
     */
    class CashAdapter extends BaseQuickAdapter<UserCashDoll> {
        private int selectIndex = -1;

        public CashAdapter(List<UserCashDoll> data) {
            super(R.layout.item_cash, data);
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserCashDoll userCashDoll) {
            // A coupon with miniPay 100 and value 10 reads 满￥100减￥10. The row whose adapter
            // position equals selectIndex turns red_ec4, and all other rows are black_3.
            baseViewHolder.setText(R.id.cash_info, "满￥" + userCashDoll.getMiniPay() + "减￥" + userCashDoll.getValue())
                    .setTextColor(R.id.cash_info, selectIndex == baseViewHolder.getAdapterPosition() ?
                            mContext.getResources().getColor(R.color.red_ec4) : mContext.getResources().getColor(R.color.black_3));
        }
    }
}

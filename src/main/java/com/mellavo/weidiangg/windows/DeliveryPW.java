/*
 * Shows a centered, dimmed popup listing delivery options with their prices, and can let the user
 * pick one. The option whose id equals deliveryTypeId is marked when the popup opens. When
 * canSelect is false the list is view-only: the selection icons are hidden and row taps are
 * ignored. When it is true, a tap reports the DeliveryType through CallBack and closes the window.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.DeliveryType;

import java.util.List;

public class DeliveryPW extends BasePopupWindow {
    /**
     * Kept as a field because DeliveryAdapter.convert reads it to show or hide each row's
     * selection icon.
     */
    private boolean canSelect;//是否可选

    public DeliveryPW(Activity context, View v, List<DeliveryType> deliveryTypes, final boolean canSelect, long deliveryTypeId, final CallBack callBack) {
        super(context);
        this.canSelect = canSelect;
        View view = View.inflate(context, R.layout.pws_delivery, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(v, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.5f);
        // A touch that the root view itself receives dismisses the popup, and returning false
        // leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });
        RecyclerView deliveryList = view.findViewById(R.id.delivery_list);
        final DeliveryAdapter adapter = new DeliveryAdapter(deliveryTypes);
        deliveryList.setLayoutManager(new LinearLayoutManager(context));
        deliveryList.setAdapter(adapter);
        // 默认选择
        for (int i = 0; i < deliveryTypes.size(); i++) {
            // Only the first matching id is marked. With no match, selectIndex stays -1 and no
            // icon is selected.
            if (deliveryTypeId == deliveryTypes.get(i).getId()) {
                adapter.setSelectIndex(i);
                break;
            }
        }
        deliveryList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // In view-only mode a tap leaves both the selection and the window unchanged.
                if (!canSelect) {
                    return;
                }
                adapter.setSelectIndex(i);
                callBack.selectDelivery(adapter.getItem(i));
                dismiss();
            }
        });
    }

    /**
     * 回调
     */
    public interface CallBack {
        void selectDelivery(DeliveryType deliveryType);
    }

    /**
     * 快递方式列表适配器
     */
    class DeliveryAdapter extends BaseQuickAdapter<DeliveryType> {
        private int selectIndex = -1;

        public DeliveryAdapter(List<DeliveryType> data) {
            super(R.layout.item_delivery, data);
        }

        public void setSelectIndex(int selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DeliveryType deliveryType) {
            ImageView select = baseViewHolder.getView(R.id.select_image);
            select.setVisibility(canSelect ? View.VISIBLE : View.GONE);
            // Only the row whose adapter position equals selectIndex gets its icon in the selected
            // state.
            select.setSelected(selectIndex == baseViewHolder.getAdapterPosition());
            // The price is shown with two decimals, so 8.5 becomes ￥8.50.
            baseViewHolder.setText(R.id.delivery_name, deliveryType.getDeliveryCorp().getName())
                    .setText(R.id.delivery_price, String.format("￥%.2f", deliveryType.getPrice()));
        }
    }
}

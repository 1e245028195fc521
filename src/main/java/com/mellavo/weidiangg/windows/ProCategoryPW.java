/*
 * Shows a full-screen popup below an anchor view with a RecyclerView list of food types, and
 * reports the id of the one the user taps. The constructor shows the popup first and then binds
 * the list through the inner adapter. A tap on an item passes that item's id to CallBack.sure and
 * dismisses the popup. Any touch that reaches the root view also closes it.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.FootType;
import com.pelvano.ymhttp.utils.MyDecoration;

import java.util.List;

public class ProCategoryPW extends BasePopupWindow {

    public ProCategoryPW(final Activity context, View v, List<FootType> footTypes, final CallBack callBack) {
        super(context);
        View view = View.inflate(context, R.layout.pws_pro_category, null);

        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        // If showing as a drop-down throws, the popup falls back to being centred over the anchor.
        try {
            showAsDropDown(v, 0, 0);
        } catch (Exception e) {
            showAtLocation(v, Gravity.CENTER, 0, 0);
        }
        update();

        // The listener returns false, so the touch is not consumed. Dismissing here lets a touch
        // on any empty part of the full-screen layout close the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.category_list);
        final ProCategoryAdapter adapter = new ProCategoryAdapter(footTypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new MyDecoration(context, 0, 2, context.getResources().getColor(R.color.background)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's data list, so the reported id belongs to the
                // FootType in the tapped row.
                callBack.sure(adapter.getItem(position).getId());
                dismiss();
            }
        });
    }

    public interface CallBack {
        void sure(Long footTypeId);
    }

    /**
     * Binds each FootType to the item_pro_category layout and shows only its name.
     */
    class ProCategoryAdapter extends BaseQuickAdapter<FootType> {

        public ProCategoryAdapter(List<FootType> data) {
            super(R.layout.item_pro_category, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, FootType footType) {
            baseViewHolder.setText(R.id.category_name, footType.getName());
        }
    }
}

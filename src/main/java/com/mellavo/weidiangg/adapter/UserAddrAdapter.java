/*
 * Shows a list of UserAddr records as rows of item_user_addr inside WinOrderDetailsActivity.
 * setListData swaps in a new list and asks the list view to redraw. getView then fills a new or
 * recycled row, marks it selected when the record's isDefault is 1, and sets the name, phone and
 * address. The row's edit icon calls back into the same activity.
 */
package com.mellavo.weidiangg.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.WinOrderDetailsActivity;
import com.mellavo.weidiangg.model.UserAddr;
import com.pelvano.ymhttp.utils.ViewHolder;

import java.util.List;

public class UserAddrAdapter extends BaseAdapter {

    private List<UserAddr> listData;
    /**
     * Typed as WinOrderDetailsActivity rather than Context because the edit listener calls its
     * gotoAddr method.
     */
    private WinOrderDetailsActivity context;

    public UserAddrAdapter(WinOrderDetailsActivity context) {
        this.context = context;
    }

    public void setListData(List<UserAddr> listData) {
        this.listData = listData;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setListData is
        // first called.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public UserAddr getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_addr, null);
        }

        ImageView addrSelected = (ImageView) ViewHolder.get(convertView, R.id.addr_selected);
        TextView userName = (TextView) ViewHolder.get(convertView, R.id.user_name);
        TextView userPhone = (TextView) ViewHolder.get(convertView, R.id.user_phone);
        TextView userAddress = (TextView) ViewHolder.get(convertView, R.id.user_address);
        ImageView addrEdit = (ImageView) ViewHolder.get(convertView, R.id.addr_edit);

        UserAddr item = getItem(position);

        // Cleared first because convertView may be a recycled row; without the reset, a reused row
        // would keep the default mark of the record it last showed.
        addrSelected.setSelected(false);
        if (item.isDefault == 1) {
            addrSelected.setSelected(true);
        }

        userName.setText(item.name);
        userPhone.setText(item.phone);
        userAddress.setText(item.address);

        // The listener is replaced on every bind. It does not use the position, so each row's edit
        // icon triggers the same gotoAddr call.
        addrEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                context.gotoAddr();
            }
        });

        return convertView;
    }
}

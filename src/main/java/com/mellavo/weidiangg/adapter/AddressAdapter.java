/*
 * Binds each address to the item_address row. It shows the name, phone and address, and marks the
 * default address. The set-default, edit and delete buttons are only registered here, so the
 * screen that owns the adapter handles their clicks.
 */
package com.mellavo.weidiangg.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.entry.Address;

import java.util.List;

/**
 * 功能：地址列表adapter
 */
public class AddressAdapter extends BaseQuickAdapter<Address> {

    public AddressAdapter(List<Address> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Address address) {
        TextView setDefault = baseViewHolder.getView(R.id.set_default);

        // The three child click registrations send taps to the adapter's item-child click
        // listener, which tells the set-default, edit and delete actions apart by view id.
        baseViewHolder.setText(R.id.name, "收货人：" + address.getName())
                .setText(R.id.phone, address.getPhone())
                .setText(R.id.address, address.getAddress())
                .addOnClickListener(R.id.set_default)
                .addOnClickListener(R.id.edit)
                .addOnClickListener(R.id.delete);
        // Only an isDefault value of exactly 1 counts as default, so any other number leaves the
        // button unselected.
        setDefault.setSelected(address.getIsDefault() == 1);
    }
}

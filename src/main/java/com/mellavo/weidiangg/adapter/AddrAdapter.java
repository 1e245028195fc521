/*
 * Draws the address rows of UpdateAddrActivity and sends each row's actions back to that screen.
 * getView reuses a recycled row or inflates item_user_addr, fills it from the UserAddr at that
 * position, and attaches three handlers that each hold that row's item. The handlers are replaced
 * on every bind, so a recycled row always acts on the address it now shows, never on an earlier
 * one.
 */
package com.mellavo.weidiangg.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.EditAddrActivity;
import com.mellavo.weidiangg.activity.UpdateAddrActivity;
import com.mellavo.weidiangg.model.UserAddr;

/**
 * The user's addresses: the default one is marked; its mark makes an address the default, the
 * edit button opens it in EditAddrActivity ("userAddr"), a long press deletes it.
 */
public class AddrAdapter extends BaseListAdapter<UserAddr> {

	/**
	 * Typed as UpdateAddrActivity rather than Context because the handlers call its setDeAddr and
	 * deleteAddr.
	 */
	private UpdateAddrActivity context;

	public AddrAdapter(UpdateAddrActivity context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_addr, parent, false);
		}
		final UserAddr item = getItem(position);
		((TextView) convertView.findViewById(R.id.user_name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.user_phone)).setText(item.phone);
		((TextView) convertView.findViewById(R.id.user_address)).setText(item.fallAddr);
		View selected = convertView.findViewById(R.id.addr_selected);
		// Set both ways on each bind: a recycled row that showed the default must be cleared when
		// its new item has any value other than 1.
		selected.setSelected(item.isDefault == 1);
		selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.setDeAddr(item);
			}
		});
		convertView.findViewById(R.id.addr_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, EditAddrActivity.class).putExtra("userAddr", item));
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				context.deleteAddr(item);
				// Returning true consumes the long press, so the row does not also get an ordinary
				// click when the finger lifts.
				return true;
			}
		});
		return convertView;
	}
}

/*
 * Shows a full-screen popup with a text field and confirm and cancel buttons, opened straight from
 * the constructor. The title picks the mode. For the first two title strings the field takes a
 * whole number, prefilled from the parent TextView, and confirm returns it through back. For the
 * other two it takes a decimal value with at most two fractional digits, checked, and returned as
 * text through money. With any other title the field is plain and confirm simply closes the popup.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.ViewHolder;

public class EditTextPW extends PopupWindow {
	public EditTextPW(final Activity context, View parent, final String title, final CallBackEdit callBack) {
		View view = View.inflate(context, R.layout.pws_edit_text, null);
		view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// A background drawable goes with setOutsideTouchable so a touch outside the content can
		// dismiss the popup; older PopupWindow versions ignore outside touches without one.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.RIGHT, 0, 0);
		update();

		final EditText dialogMsg = (EditText) ViewHolder.get(view, R.id.dialog_msg);
		if (title.equals("\u8d2d\u4e70\u6570\u91cf") || title.equals("\u5546\u54c1\u6570\u91cf")) {
			dialogMsg.setInputType(InputType.TYPE_CLASS_NUMBER);
			// In whole-number mode the parent must be a TextView; any other view type makes this
			// cast throw.
			dialogMsg.setText(((TextView) parent).getText().toString());
		} else if (title.equals("\u5fae\u4fe1\u5145\u503c") || title.equals("\u652f\u4ed8\u5b9d\u5145\u503c")) {
			dialogMsg.setHint("\u8bf7\u8f93\u5165\u91d1\u989d\uff080.01\u5143\uff09");
			dialogMsg.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		ViewHolder.get(view, R.id.sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (title.equals("\u8d2d\u4e70\u6570\u91cf") || title.equals("\u5546\u54c1\u6570\u91cf")) {
					// An empty field or exactly "0" is replaced with "1" before parsing.
					if (dialogMsg.getText().toString().length() == 0 || dialogMsg.getText().toString().equals("0")) {
						dialogMsg.setText("1");
					}
					try {
						// The field allows only digits, so a failure here means the value is too
						// large for an int, such as "3000000000"; the field resets to "1" and the
						// popup stays open.
						callBack.back(Integer.valueOf(dialogMsg.getText().toString()));
					} catch (NumberFormatException e) {
						SCToastUtil.showToast(context, "\u60a8\u586b\u5199\u7684\u6570\u91cf\u592a\u591a");
						dialogMsg.setText("1");
						return;
					}
				} else if (title.equals("\u5fae\u4fe1\u5145\u503c") || title.equals("\u652f\u4ed8\u5b9d\u5145\u503c")) {
					if (dialogMsg.getText().toString().length() == 0) {
						SCToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u5145\u503c\u91d1\u989d");
						return;
					}
					// The zero test runs only after the pattern matches, so Double.valueOf cannot
					// throw here; "0", "0.0" and "0.00" are all refused.
					if (dialogMsg.getText().toString().matches("^[0-9]+([.]{1}[0-9]{1,2})?$") && Double.valueOf(dialogMsg.getText().toString()) == 0) {
						SCToastUtil.showToast(context, "\u8bf7\u8f93\u5165\u5145\u503c\u91d1\u989d");
						return;
					}

					// The pattern requires one or more digits, then optionally a dot and one or
					// two digits: "12.5" passes, while "12." and "1.234" fail.
					if (!dialogMsg.getText().toString().matches("^[0-9]+([.]{1}[0-9]{1,2})?$")) {
						SCToastUtil.showToast(context, "\u91d1\u989d\u7cbe\u786e\u5230\u5c0f\u6570\u70b9\u540e2\u4f4d");
						return;
					}

					// 9999.99 is accepted and 10000 is refused.
					if (Double.valueOf(dialogMsg.getText().toString()) >= 10000) {
						SCToastUtil.showToast(context, "\u91d1\u989d\u5fc5\u987b\u5c0f\u4e8e10000");
						return;
					}
					callBack.money(dialogMsg.getText().toString());
				}
				// Reached after a successful callback, or directly for any other title; each early
				// return above leaves the popup open for another try.
				dismiss();
				ll_popup.clearAnimation();

			}
		});

		ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ll_popup.clearAnimation();
			}
		});
	}

	/**
	 * Each confirm calls at most one of these two methods, chosen by the title.
	 */
	public interface CallBackEdit {
		public void back(int value);

		public void money(String value);
	}
}

/*
 * Builds and shows a full-screen, focusable popup for typing a name and dims the screen behind it.
 * Confirm trims the input, shows a toast if it is empty, and otherwise passes it to the callback
 * and closes. Cancel closes without calling the callback.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mellavo.weidiangg.R;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 * 修改姓名弹窗（用户中心）：shows itself when built; 确定 hands the typed name to the callback.
 */
public class EditPW extends BasePopupWindow {

    public EditPW(final Activity context, View parent, final CallBack callBack) {
        super(context);
        View view = View.inflate(context, R.layout.pws_edit, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so that the EditText can get keyboard input.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // Shown from the constructor, so building the window displays it at once; parent must
        // already be attached to a window.
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        this.update();
        // Dims only after showing; the dismiss listener in BasePopupWindow sets the alpha back to
        // 1.
        backgroundAlpha(0.5f);

        final EditText editName = view.findViewById(R.id.edit_name);

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so "  ab " becomes "ab" and input of only spaces counts as empty.
                String name = editName.getText().toString().trim();
                if (name.length() == 0) {
                    SCToastUtil.showToast(context, "请输入姓名");
                    return;
                }
                // The callback runs before dismiss, while the window is still showing.
                callBack.sure(name);
                dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface CallBack {
        void sure(String name);
    }
}

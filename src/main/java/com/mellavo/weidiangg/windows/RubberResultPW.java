/*
 * Shows the pws_rubber_result layout in a full-screen, centred, focusable popup over the given
 * view as soon as it is constructed. No click handlers are attached to its content.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mellavo.weidiangg.R;

public class RubberResultPW extends BasePopupWindow {

    public RubberResultPW(Activity context, View v) {
        super(context);
        View view = View.inflate(context, R.layout.pws_rubber_result, null);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(v, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.7f);
    }
}

package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the app's pop-up windows: dims the screen behind them while they show.
 */
public class BasePopupWindow extends PopupWindow {

    protected Activity context;

    public BasePopupWindow(Activity context) {
        super(context);
        this.context = context;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the alpha of the screen behind the window (1 = not dimmed).
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }
}

/*
 * Covers a TextView with a gray bitmap mask of the same size and makes touches erase it. Each down
 * and move stroke clears pixels on maskCanvas, and onDraw paints the mask over the text. On finger
 * lift the share of cleared pixels is sampled and passed to the listener. The mask is rebuilt
 * whenever the size changes or setMaskColor is called with a nonzero value.
 */
package com.mellavo.weidiangg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 刮刮卡：文字上盖一层灰色涂层，手指划过的地方被擦掉露出文字；
 * 每次抬起手指把已擦掉的百分比报给 onWipeListener。
 */
public class RubberView extends TextView {

    private Bitmap mask;
    private Canvas maskCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * When false, onDraw skips the mask and touches go to the plain TextView.
     */
    private boolean masked = true;
    /**
     * The previous touch point, which is where the next move segment starts.
     */
    private float lastX, lastY;
    private onWipeListener listener;

    public RubberView(Context context) {
        this(context, null);
    }

    public RubberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR mode turns stroked pixels fully transparent, which is what wipedPercent counts.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // A 30dp width in pixels: with density 2 this is 60px.
        erasePaint.setStrokeWidth(30 * getResources().getDisplayMetrics().density);
    }

    /**
     * 1：重新盖上完整的灰色涂层；0：去掉涂层，全部露出
     */
    public void setMaskColor(int color) {
        // Any nonzero value re-covers the text; the color itself is ignored and the mask is always
        // the same gray.
        masked = color != 0;
        if (masked) {
            resetMask();
        }
        invalidate();
    }

    public void setOnWipeListener(onWipeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMask();
    }

    private void resetMask() {
        // Before layout the size is 0, so no bitmap is made yet.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;     // 尺寸确定后 onSizeChanged 再建
        }
        // The bitmap is reused when the size is unchanged and only repainted.
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(mask);
        }
        // Filling the whole bitmap with opaque gray undoes all earlier wiping.
        mask.eraseColor(Color.rgb(0xC0, 0xC0, 0xC0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (masked && mask != null) {
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!masked || mask == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture partway through a
                    // wipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                maskCanvas.drawPoint(x, y, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                // Draws a segment from the last point so that fast moves leave no gaps.
                maskCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onWipe(wipedPercent());
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * 已擦掉的面积百分比（每隔 4 像素取样）
     */
    private int wipedPercent() {
        int total = 0, clear = 0;
        // Samples every 4th pixel on both axes. For a 100x40 mask this gives 25 by 10, or 250
        // samples; 125 cleared samples return 50.
        for (int x = 0; x < mask.getWidth(); x += 4) {
            for (int y = 0; y < mask.getHeight(); y += 4) {
                total++;
                if (Color.alpha(mask.getPixel(x, y)) == 0) {
                    clear++;
                }
            }
        }
        // Integer division truncates: 249 cleared out of 250 gives 99.
        return total == 0 ? 0 : clear * 100 / total;
    }

    public interface onWipeListener {
        void onWipe(int percent);
    }
}

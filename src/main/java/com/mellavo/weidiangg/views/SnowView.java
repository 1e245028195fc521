/*
 * Draws 20 snowflake bitmaps that move 15 pixels down the view on every draw. LoadSnowImage,
 * SetView and then addRandomSnow must all run before the first onDraw, because onDraw reads the
 * bitmaps, bounds and positions they fill in. onDraw only moves and paints the flakes and never
 * calls invalidate, so the animation advances only when something else redraws the view.
 */
package com.mellavo.weidiangg.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.mellavo.weidiangg.R;

import java.util.Random;

public class SnowView extends View {
	/**
	 * onDraw picks flake i's bitmap with i % 4, so only indices 0–3, the ones LoadSnowImage fills,
	 * are ever drawn.
	 */
	Bitmap[] bitmap_snows = new Bitmap[6];
	private final Paint mPaint = new Paint();
	private static final Random RNG = new Random();
	/**
	 * onDraw loops a fixed 20 times, so this length must stay 20.
	 */
	private Coordinate[] snows = new Coordinate[20];
	/**
	 * Bounds set by SetView; they stay 0 until then, and addRandomSnow's nextInt calls need
	 * positive bounds.
	 */
	int view_height = 0;
	int view_width = 0;

	public SnowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SnowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Each drawable must be a BitmapDrawable, or the cast throws ClassCastException.
	 */
	public void LoadSnowImage() {
		Resources r = this.getContext().getResources();
		bitmap_snows[0] = ((BitmapDrawable) r.getDrawable(R.drawable.rubber_snow320)).getBitmap();
		bitmap_snows[1] = ((BitmapDrawable) r.getDrawable(R.drawable.rubber_snow480)).getBitmap();
		bitmap_snows[2] = ((BitmapDrawable) r.getDrawable(R.drawable.rubber_snow720)).getBitmap();
		bitmap_snows[3] = ((BitmapDrawable) r.getDrawable(R.drawable.rubber_snow1080)).getBitmap();
	}

	/**
	 * Subtracts margins: for example, 1920 by 1080 gives view_height 1820 and view_width 1030.
	 * addRandomSnow takes another 300 off the height, so the height passed must exceed 400 and the
	 * width exceed 50, or Random.nextInt throws IllegalArgumentException.
	 */
	public void SetView(int view_height, int view_width) {
		this.view_height = view_height - 100;
		this.view_width = view_width - 50;
	}

	/*
	 * 随机出现的雪花图
	 */
	public void addRandomSnow() {

		// x falls in [0, view_width) and the start y in [0, view_height - 300), so every flake
		// starts at least 300 px above the bottom limit; with view_height 1820, y is below 1520.
		snows[0] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[1] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[2] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[3] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[4] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[5] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[6] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[7] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[8] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[9] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[10] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[11] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[12] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[13] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[14] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[15] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[16] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[17] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[18] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));
		snows[19] = new Coordinate(RNG.nextInt(view_width), RNG.nextInt(view_height - 300));

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// v counts the flakes that hit the bottom in this pass and restarts at 0 on every call, so
		// addRandomSnow runs only if all 20 wrap in the same draw.
		int v = 0;
		for (int i = 0; i < 20; i++) {
			// A flake at or past view_height goes back to the top and keeps its x; the +15 below
			// then draws it at y 15.
			if (snows[i].y >= view_height) {
				snows[i].y = 0;
				v++;
				if (v > 19) {
					v = 0;
					// This can only happen at i = 19, after the other flakes are drawn; it
					// re-rolls every position, and the new flake 19 is moved and drawn straight
					// away.
					addRandomSnow();
				}
			}
			snows[i].y += 15;
			canvas.drawBitmap(bitmap_snows[i % 4], snows[i].x, snows[i].y, mPaint);
		}
	}

	/**
	 * Position of one flake; onDraw changes y in place instead of creating a new object.
	 */
	private class Coordinate {
		public int x;
		public int y;

		public Coordinate(int newX, int newY) {
			x = newX;
			y = newY;
		}

		public String toString() {
			return "Coordinate: [" + x + "," + y + "]";
		}
	}

}

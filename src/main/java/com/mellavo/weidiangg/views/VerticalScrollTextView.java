package com.mellavo.weidiangg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The one-yuan group-buy notice line: shows the winners' texts (joined by "k#"), scrolled
 * sideways when longer than the line.
 */
public class VerticalScrollTextView extends TextView {

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
		setSelected(true);
	}

	public void setScrollText(String text) {
		setText(text.replace("k#", "　　"));
	}
}

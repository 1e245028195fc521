// Stand-in for flexbox-layout 0.3 (not available here): main axis directions.
package com.google.android.flexbox;

public class FlexDirection {
    public static final int ROW = 0;
}

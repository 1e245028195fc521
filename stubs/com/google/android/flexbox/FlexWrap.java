// Stand-in for flexbox-layout 0.3 (not available here): wrap modes.
package com.google.android.flexbox;

public class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;
}

// Stand-in for flexbox-layout 0.3 (not available here): cross axis alignments.
package com.google.android.flexbox;

public class AlignItems {
    public static final int FLEX_START = 0;
    public static final int STRETCH = 4;
}

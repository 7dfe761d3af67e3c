// Working replacement for RangeSeekBar's vertical bar (com.jaygoo.widget, not served here): the same
// bar laid along the view's height, minimum at the bottom and maximum at the top.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}

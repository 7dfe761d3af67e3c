// Working replacement for RangeSeekBar's thumb (com.jaygoo.widget.SeekBar, not served here): holds the
// thumb's progress and the format of its indicator text.
package com.jaygoo.widget;

import java.text.DecimalFormat;

public class SeekBar {

    float progress;
    DecimalFormat indicatorTextDecimalFormat = new DecimalFormat("0");

    public float getProgress() {
        return progress;
    }

    public DecimalFormat getIndicatorTextDecimalFormat() {
        return indicatorTextDecimalFormat;
    }
}

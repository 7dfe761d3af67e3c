// Working replacement for RangeSeekBar's listener (com.jaygoo.widget, not served here): told of every
// progress change (isFromUser true while dragging) and of the start and end of a drag. The bar has one
// thumb, the left one, so isLeft is always true and leftValue equals rightValue.
package com.jaygoo.widget;

public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}

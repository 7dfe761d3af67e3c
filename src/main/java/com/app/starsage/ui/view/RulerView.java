/*
 * Draws a horizontal scale whose selected value sits under a fixed orange line at the centre.
 * setValue stores a clamped range, step and value and asks for a redraw. onMeasure sizes the
 * height to fit the longest tick plus one line of text, and onDraw places each tick by its
 * distance from the selected value, drawing only those near the visible area. Ticks are always 8
 * dp apart, so the step sets how many units one gap covers.
 */
package com.app.starsage.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal scale that keeps the selected value under a fixed centre indicator: ticks every
 * perValue, longer ticks every 5, labelled ticks every 10. Used as the compass strip over the
 * camera preview, so labels are shown in degrees modulo 360 (a range up to 460 continues past
 * north with 0, 10, ... instead of 360, 370, ...).
 */
public class RulerView extends View {

    /**
     * These four are set together by setValue; the defaults give a 0..100 range with step 1.
     */
    private float mSelectorValue = 0f;
    private float mMinValue = 0f;
    private float mMaxValue = 100f;
    private float mPerValue = 1f;

    /**
     * Sizes are fixed in the constructor from dp values, so they follow the screen density.
     */
    private final float mLineSpace;
    private final float mShortLineHeight;
    private final float mMiddleLineHeight;
    private final float mLongLineHeight;
    private final float mTextMargin;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLineSpace = dp(8);
        mShortLineHeight = dp(6);
        mMiddleLineHeight = dp(9);
        mLongLineHeight = dp(12);
        mTextMargin = dp(4);

        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mIndicatorPaint.setColor(Color.parseColor("#FF9800"));
        mIndicatorPaint.setStrokeWidth(dp(2));
    }

    /**
     * Shows selectorValue (clamped to minValue..maxValue) at the centre. perValue is the step
     * between two ticks; a non-positive step is taken as 1.
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        // Swapped bounds are accepted: setValue(5, 100, 0, 1) gives the range 0..100 with value 5.
        mMinValue = Math.min(minValue, maxValue);
        mMaxValue = Math.max(minValue, maxValue);
        // onDraw divides by the step, so a zero step would make tick indexes and positions
        // undefined.
        mPerValue = perValue > 0 ? perValue : 1f;
        mSelectorValue = Math.max(mMinValue, Math.min(mMaxValue, selectorValue));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the long tick, two text margins, the text height (descent minus the negative
        // ascent) and vertical padding; the width is left to the parent.
        int defaultHeight = (int) (mLongLineHeight + mTextMargin * 2 - mTextPaint.ascent()
                + mTextPaint.descent() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerX = width / 2f;
        float top = getPaddingTop();
        // Index of the last tick: the range 0..460 with step 1 gives 460, so indexes 0..460 exist.
        int tickCount = Math.round((mMaxValue - mMinValue) / mPerValue);
        // Only ticks within the view (plus one step) are drawn.
        int visibleSteps = (int) (centerX / mLineSpace) + 1;
        // Example: a view 400 px wide with 24 px spacing gives centerX 200 and 9 visible steps; a
        // selected value of 123.4 from min 0, step 1, gives index 123, so ticks 114..132 are
        // drawn.
        int selectedIndex = Math.round((mSelectorValue - mMinValue) / mPerValue);
        // Clamped to the range, so near either end the scale stops short of the view's edge rather
        // than drawing ticks past min or max.
        int first = Math.max(0, selectedIndex - visibleSteps);
        int last = Math.min(tickCount, selectedIndex + visibleSteps);
        // Labels sit just below the long ticks: ascent is negative, so subtracting it moves the
        // baseline down by the text's height above it.
        float textBaseline = top + mLongLineHeight + mTextMargin - mTextPaint.ascent();
        for (int i = first; i <= last; i++) {
            float value = mMinValue + i * mPerValue;
            // Offset from the centre in steps times spacing: value 120 with 123.4 selected, step 1
            // and 24 px spacing lands 81.6 px left of centre, so fractional values scroll
            // smoothly.
            float x = centerX + (value - mSelectorValue) / mPerValue * mLineSpace;
            float lineHeight;
            // Long and middle ticks are counted by index from minValue, not by value: with min 5
            // and step 1 the labels fall on 5, 15, 25.
            if (i % 10 == 0) {
                lineHeight = mLongLineHeight;
                // Rounded and then reduced modulo 360, so 370 is labelled 10; a negative value
                // keeps its sign, since Java's % does, so -10 stays -10.
                int label = Math.round(value) % 360;
                canvas.drawText(String.valueOf(label), x, textBaseline, mTextPaint);
            } else if (i % 5 == 0) {
                lineHeight = mMiddleLineHeight;
            } else {
                lineHeight = mShortLineHeight;
            }
            canvas.drawLine(x, top, x, top + lineHeight, mLinePaint);
        }
        // Drawn last so it covers the tick under the centre, and it stops exactly where the label
        // text begins.
        canvas.drawLine(centerX, top, centerX, top + mLongLineHeight + mTextMargin, mIndicatorPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

// Working replacement for RangeSeekBar (com.jaygoo.widget, not served here): a horizontal seek bar with
// one thumb over a float range [min, max] (0..100 until setRange). It draws a track, the filled part and
// a round thumb, shows the value in the indicator format above the thumb while dragging, and reports
// drags (isFromUser true) and setProgress calls (isFromUser false) to its OnRangeChangedListener.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    private final boolean mVertical;
    private final SeekBar mLeftSeekBar = new SeekBar();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final float mThumbRadius;
    private final float mTrackHeight;

    private float mMinProgress = 0f;
    private float mMaxProgress = 100f;
    private boolean mIsTracking;
    private OnRangeChangedListener mListener;

    /**
     * The attrs go only to View here, so the bar always uses its fixed thumb size, track height
     * and colours; the library's RangeSeekBar instead reads its styled attributes (colours, range,
     * sizes and so on) from them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        mVertical = vertical;
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 10 * mDensity;
        mTrackHeight = 3 * mDensity;
        mPaint.setTextSize(12 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        mLeftSeekBar.indicatorTextDecimalFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the range and clamps the progress into it (without telling the listener).
     */
    public void setRange(float min, float max) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange: max " + max + " must be above min " + min);
        }
        mMinProgress = min;
        mMaxProgress = max;
        mLeftSeekBar.progress = clamp(mLeftSeekBar.progress);
        invalidate();
    }

    public float getMinProgress() {
        return mMinProgress;
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    /**
     * Moves the thumb to the value, clamped into the range, and tells the listener with isFromUser
     * false.
     */
    public void setProgress(float value) {
        mLeftSeekBar.progress = clamp(value);
        invalidate();
        notifyChanged(false);
    }

    private float clamp(float value) {
        return Math.max(mMinProgress, Math.min(mMaxProgress, value));
    }

    private void notifyChanged(boolean isFromUser) {
        if (mListener != null) {
            float value = mLeftSeekBar.progress;
            mListener.onRangeChanged(this, value, value, isFromUser);
        }
    }

    // Along the bar: x from the left, or y from the bottom for the vertical bar.
    private float length() {
        return mVertical ? getHeight() : getWidth();
    }

    private float thickness() {
        return mVertical ? getWidth() : getHeight();
    }

    private float trackStart() {
        return (mVertical ? getPaddingBottom() : getPaddingLeft()) + mThumbRadius;
    }

    private float trackLength() {
        float end = (mVertical ? getPaddingTop() : getPaddingRight()) + mThumbRadius;
        return Math.max(1f, length() - trackStart() - end);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the thumb and, on either side of it, a line of indicator text.
        int across = (int) (mThumbRadius * 2 + mPaint.getTextSize() * 2 + 8 * mDensity);
        int along = (int) (200 * mDensity);
        int width = mVertical ? across + getPaddingLeft() + getPaddingRight() : along;
        int height = mVertical ? along : across + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (mVertical) {
            // Draws the horizontal bar turned a quarter left: along runs bottom to top.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        float center = thickness() / 2f;
        float start = trackStart();
        float fraction = (mLeftSeekBar.progress - mMinProgress) / (mMaxProgress - mMinProgress);
        float thumb = start + fraction * trackLength();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mTrackHeight);
        mPaint.setColor(isEnabled() ? 0xFFD7D7D7 : 0xFF8A8A8A);
        canvas.drawLine(start, center, start + trackLength(), center, mPaint);
        mPaint.setColor(isEnabled() ? 0xFF3D8BFF : 0xFFAAAAAA);
        canvas.drawLine(start, center, thumb, center, mPaint);

        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(thumb, center, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(0xFFBBBBBB);
        canvas.drawCircle(thumb, center, mThumbRadius, mPaint);
        canvas.restore();

        if (mIsTracking) {
            String text = mLeftSeekBar.indicatorTextDecimalFormat.format(mLeftSeekBar.progress);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            mPaint.setShadowLayer(2 * mDensity, 0, 0, Color.BLACK);
            if (mVertical) {
                // Above the thumb, which sits at y = height - thumb; below it when at the top.
                float y = getHeight() - thumb - mThumbRadius - 4 * mDensity;
                if (y < mPaint.getTextSize()) {
                    y = getHeight() - thumb + mThumbRadius + mPaint.getTextSize() + 2 * mDensity;
                }
                canvas.drawText(text, center, y, mPaint);
            } else {
                canvas.drawText(text, thumb, center - mThumbRadius - 4 * mDensity, mPaint);
            }
            mPaint.clearShadowLayer();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                mIsTracking = true;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                moveTo(event, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(event, false);
                }
                mIsTracking = false;
                invalidate();
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(MotionEvent event, boolean always) {
        float along = mVertical ? getHeight() - event.getY() : event.getX();
        float fraction = Math.max(0f, Math.min(1f, (along - trackStart()) / trackLength()));
        float value = mMinProgress + fraction * (mMaxProgress - mMinProgress);
        boolean changed = value != mLeftSeekBar.progress;
        mLeftSeekBar.progress = value;
        invalidate();
        if (changed || always) {
            notifyChanged(true);
        }
    }
}

package com.app.starsage.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.starsage.camera.function.IGestureScaleListener;

/**
 * Camera preview image that the user can zoom and pan. The image is fitted into the view (centred,
 * aspect kept); a pinch zooms between 1x and 4x around the fingers and reports the new zoom to the
 * IGestureScaleListener, and a one-finger drag moves the zoomed image without uncovering its
 * original area. Frames of the same size keep the current zoom and position.
 */
public class TransformativeImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private Matrix mBaseMatrix;
    private Matrix mDrawMatrix;
    private RectF mContentRect;
    private float mScale = 1f;
    private float mTransX;
    private float mTransY;
    private int mDrawableWidth;
    private int mDrawableHeight;

    private ScaleGestureDetector mScaleDetector;
    private IGestureScaleListener mGestureScaleListener;
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    private boolean mIsGesture;
    private int mTouchSlop;

    public TransformativeImageView(Context context) {
        this(context, null);
    }

    public TransformativeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformativeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBaseMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        mContentRect = new RectF();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mIsGesture = true;
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                if (mGestureScaleListener != null) {
                    mGestureScaleListener.scale(mScale);
                }
                return true;
            }
        });
        updateBaseMatrix();
    }

    public void setGestureScaleListener(IGestureScaleListener listener) {
        this.mGestureScaleListener = listener;
    }

    /**
     * Sets the zoom (clamped to 1..4) around the centre of the view, keeping the position relative
     * to it. The listener is not called, since the caller chose the value.
     */
    public void changeSmallOrBig(float scale) {
        if (mBaseMatrix == null) {
            return;
        }
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before the fields exist.
        if (mBaseMatrix == null) {
            return;
        }
        int width = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int height = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (width != mDrawableWidth || height != mDrawableHeight) {
            updateBaseMatrix();
        }
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsGesture = false;
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = mDownX;
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Continue the drag from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    float x = event.getX();
                    float y = event.getY();
                    if (!mIsGesture && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                        mIsGesture = true;
                    }
                    if (mIsGesture) {
                        mTransX += x - mLastX;
                        mTransY += y - mLastY;
                        applyMatrix();
                    }
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mIsGesture) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Zooms to scale (clamped) keeping the point (focusX, focusY) of the view in place.
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float factor = newScale / mScale;
        float dx = focusX - mContentRect.centerX();
        float dy = focusY - mContentRect.centerY();
        mTransX = dx * (1 - factor) + factor * mTransX;
        mTransY = dy * (1 - factor) + factor * mTransY;
        mScale = newScale;
        applyMatrix();
    }

    /**
     * Fits the drawable into the view, centred.
     */
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        mDrawableWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        mDrawableHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        if (mDrawableWidth <= 0 || mDrawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            mContentRect.set(0, 0, Math.max(viewWidth, 0), Math.max(viewHeight, 0));
            return;
        }
        RectF src = new RectF(0, 0, mDrawableWidth, mDrawableHeight);
        RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth,
                getPaddingTop() + viewHeight);
        mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        mBaseMatrix.mapRect(mContentRect, src);
    }

    /**
     * Keeps the zoomed image over its original area (centred on an axis where it is smaller than
     * the view), then draws with base fit, zoom and offset.
     */
    private void applyMatrix() {
        float maxX = Math.max(0f, (mContentRect.width() * mScale - getWidth()) / 2f);
        float maxY = Math.max(0f, (mContentRect.height() * mScale - getHeight()) / 2f);
        mTransX = Math.max(-maxX, Math.min(maxX, mTransX));
        mTransY = Math.max(-maxY, Math.min(maxY, mTransY));
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postScale(mScale, mScale, mContentRect.centerX(), mContentRect.centerY());
        mDrawMatrix.postTranslate(mTransX, mTransY);
        setImageMatrix(mDrawMatrix);
    }
}

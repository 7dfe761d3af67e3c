// Working replacement for SimpleCropView's CropImageView (com.isseiaoki.simplecropview, not served
// here): load(uri)...execute(callback) decodes the picked image off the main thread (turned upright by
// its EXIF orientation) and shows it fitted in the view under a square crop frame; dragging inside the
// frame moves it, dragging a corner resizes it. getActualCropRect() gives the frame in the source
// image's pixels, getCroppedBitmap() the part of the loaded image inside it.
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    private static final int THUMBNAIL_MAX_SIDE = 1024;
    private static final int FULL_MAX_SIDE = 4096;
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    private static final int HANDLE_LEFT_TOP = 2;
    private static final int HANDLE_RIGHT_TOP = 3;
    private static final int HANDLE_LEFT_BOTTOM = 4;
    private static final int HANDLE_RIGHT_BOTTOM = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The crop frame, in the loaded bitmap's pixels. */
    private final RectF mFrame = new RectF();
    /** Where the bitmap shows in the view, and the frame there. */
    private final RectF mImageRect = new RectF();
    private final RectF mViewFrame = new RectF();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    /** Source pixels per loaded pixel. */
    private int mSampleSize = 1;
    private Uri mSourceUri;
    private int mHandle = HANDLE_NONE;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }

    /** The frame in the source image's pixels, or null before an image is loaded. */
    public RectF getActualCropRect() {
        if (mBitmap == null) {
            return null;
        }
        return new RectF(mFrame.left * mSampleSize, mFrame.top * mSampleSize,
                mFrame.right * mSampleSize, mFrame.bottom * mSampleSize);
    }

    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        int left = Math.max(Math.round(mFrame.left), 0);
        int top = Math.max(Math.round(mFrame.top), 0);
        int right = Math.min(Math.round(mFrame.right), mBitmap.getWidth());
        int bottom = Math.min(Math.round(mFrame.bottom), mBitmap.getHeight());
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    void loadAsync(final Uri uri, final float frameScale, final RectF frameRect, final boolean useThumbnail,
                   final LoadCallback callback) {
        mSourceUri = uri;
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int[] sampleSize = new int[1];
                    final Bitmap bitmap = decode(context.getContentResolver(), uri,
                            useThumbnail ? THUMBNAIL_MAX_SIDE : FULL_MAX_SIDE, sampleSize);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showBitmap(bitmap, sampleSize[0], frameScale, frameRect);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } catch (final Exception | OutOfMemoryError e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }
        }, "CropImageView-load").start();
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSide, int[] sampleSizeOut)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode an image from " + uri);
        }
        int rotation = 0;
        try (InputStream in = open(resolver, uri)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        } catch (IOException ignored) {
            // No readable EXIF: the image is shown as stored.
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        sampleSizeOut[0] = sampleSize;
        return bitmap;
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private void showBitmap(Bitmap bitmap, int sampleSize, float frameScale, RectF actualFrame) {
        mBitmap = bitmap;
        mSampleSize = sampleSize;
        setImageBitmap(bitmap);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (actualFrame != null) {
            mFrame.set(actualFrame.left / sampleSize, actualFrame.top / sampleSize,
                    actualFrame.right / sampleSize, actualFrame.bottom / sampleSize);
        }
        if (actualFrame == null || !mFrame.intersect(0, 0, w, h)) {
            float side = Math.min(w, h) * Math.max(0.1f, Math.min(frameScale, 1f));
            mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        }
        invalidate();
    }

    /** Maps the bitmap and the frame to view coordinates; false while nothing is shown. */
    private boolean updateRects() {
        Drawable drawable = getDrawable();
        if (mBitmap == null || drawable == null) {
            return false;
        }
        mImageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(mImageRect);
        mImageRect.offset(getPaddingLeft(), getPaddingTop());
        if (mImageRect.width() <= 0 || mImageRect.height() <= 0) {
            return false;
        }
        float scale = viewScale();
        mViewFrame.set(mImageRect.left + mFrame.left * scale, mImageRect.top + mFrame.top * scale,
                mImageRect.left + mFrame.right * scale, mImageRect.top + mFrame.bottom * scale);
        return true;
    }

    /** View pixels per loaded pixel. */
    private float viewScale() {
        return mImageRect.width() / mBitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateRects()) {
            return;
        }
        // Dim the image outside the frame.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mViewFrame.top, mPaint);
        canvas.drawRect(mImageRect.left, mViewFrame.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mViewFrame.top, mViewFrame.left, mViewFrame.bottom, mPaint);
        canvas.drawRect(mViewFrame.right, mViewFrame.top, mImageRect.right, mViewFrame.bottom, mPaint);
        // The frame and its corner handles.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        canvas.drawRect(mViewFrame, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float radius = dp(7);
        canvas.drawCircle(mViewFrame.left, mViewFrame.top, radius, mPaint);
        canvas.drawCircle(mViewFrame.right, mViewFrame.top, radius, mPaint);
        canvas.drawCircle(mViewFrame.left, mViewFrame.bottom, radius, mPaint);
        canvas.drawCircle(mViewFrame.right, mViewFrame.bottom, radius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !updateRects()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHandle = findHandle(x, y);
                mLastX = x;
                mLastY = y;
                if (mHandle != HANDLE_NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return mHandle != HANDLE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (mHandle != HANDLE_NONE) {
                    float scale = viewScale();
                    moveFrame((x - mLastX) / scale, (y - mLastY) / scale, dp(48) / scale);
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandle = HANDLE_NONE;
                return true;
            default:
                return true;
        }
    }

    private int findHandle(float x, float y) {
        float reach = dp(24);
        boolean left = Math.abs(x - mViewFrame.left) <= reach;
        boolean right = Math.abs(x - mViewFrame.right) <= reach;
        boolean top = Math.abs(y - mViewFrame.top) <= reach;
        boolean bottom = Math.abs(y - mViewFrame.bottom) <= reach;
        if (left && top) {
            return HANDLE_LEFT_TOP;
        } else if (right && top) {
            return HANDLE_RIGHT_TOP;
        } else if (left && bottom) {
            return HANDLE_LEFT_BOTTOM;
        } else if (right && bottom) {
            return HANDLE_RIGHT_BOTTOM;
        } else if (mViewFrame.contains(x, y)) {
            return HANDLE_MOVE;
        }
        return HANDLE_NONE;
    }

    /** Moves the frame, or resizes it from the dragged corner while the opposite corner stays. */
    private void moveFrame(float dx, float dy, float minSide) {
        // The frame is always square in this stub, while SimpleCropView's frame follows its crop
        // mode, which can also be free or another ratio.
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        if (mHandle == HANDLE_MOVE) {
            dx = Math.max(-mFrame.left, Math.min(dx, w - mFrame.right));
            dy = Math.max(-mFrame.top, Math.min(dy, h - mFrame.bottom));
            mFrame.offset(dx, dy);
            return;
        }
        boolean left = mHandle == HANDLE_LEFT_TOP || mHandle == HANDLE_LEFT_BOTTOM;
        boolean top = mHandle == HANDLE_LEFT_TOP || mHandle == HANDLE_RIGHT_TOP;
        // The frame stays square: the larger of the two moves decides how much it grows.
        float grow = Math.abs(dx) > Math.abs(dy) ? (left ? -dx : dx) : (top ? -dy : dy);
        float fixedX = left ? mFrame.right : mFrame.left;
        float fixedY = top ? mFrame.bottom : mFrame.top;
        float maxSide = Math.min(left ? fixedX : w - fixedX, top ? fixedY : h - fixedY);
        float side = Math.max(Math.min(minSide, maxSide), Math.min(mFrame.width() + grow, maxSide));
        mFrame.set(left ? fixedX - side : fixedX, top ? fixedY - side : fixedY,
                left ? fixedX : fixedX + side, top ? fixedY : fixedY + side);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}

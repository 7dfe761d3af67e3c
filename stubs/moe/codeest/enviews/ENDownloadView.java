// Working replacement for ENViews' ENDownloadView (moe.codeest.enviews, not served here): a loading
// indicator; after start() it draws an arc turning round a faint ring, until reset().
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {

    private static final long TURN_MS = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /** uptime at start(), or -1 while stopped. */
    private long mStartTime = -1;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        if (mStartTime < 0) {
            mStartTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void reset() {
        mStartTime = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (mStartTime < 0 || r <= 0) {
            return;
        }
        float stroke = r / 8f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(getWidth() / 2f - r + stroke, getHeight() / 2f - r + stroke,
                getWidth() / 2f + r - stroke, getHeight() / 2f + r - stroke);
        mPaint.setAlpha(60);
        canvas.drawOval(mOval, mPaint);
        mPaint.setAlpha(255);
        float angle = (SystemClock.uptimeMillis() - mStartTime) % TURN_MS * 360f / TURN_MS;
        canvas.drawArc(mOval, angle, 90, false, mPaint);
        // The next frame is asked for only while drawn, so a hidden indicator costs nothing.
        postInvalidateOnAnimation();
    }
}

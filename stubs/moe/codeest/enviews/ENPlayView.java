// Working replacement for ENViews' ENPlayView (moe.codeest.enviews, not served here): a round button
// that draws a play triangle, or pause bars after play() until pause().
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switches between the play triangle and the pause bars at once on play() and pause(), without the
 * animated morph between them that the ENViews ENPlayView draws.
 */
public class ENPlayView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mPlaying;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void play() {
        if (!mPlaying) {
            mPlaying = true;
            invalidate();
        }
    }

    public void pause() {
        if (mPlaying) {
            mPlaying = false;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        if (r <= 0) {
            return;
        }
        float stroke = r / 12f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, r - stroke, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (mPlaying) {
            canvas.drawRect(cx - r * 0.3f, cy - r * 0.4f, cx - r * 0.1f, cy + r * 0.4f, mPaint);
            canvas.drawRect(cx + r * 0.1f, cy - r * 0.4f, cx + r * 0.3f, cy + r * 0.4f, mPaint);
        } else {
            mPath.reset();
            mPath.moveTo(cx - r * 0.25f, cy - r * 0.4f);
            mPath.lineTo(cx - r * 0.25f, cy + r * 0.4f);
            mPath.lineTo(cx + r * 0.45f, cy);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}

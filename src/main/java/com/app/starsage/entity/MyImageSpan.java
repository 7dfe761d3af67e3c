/*
 * ImageSpan that draws its drawable at a fixed 23 by 23 dp, converted to pixels in each
 * constructor, and centres it vertically in the line. getSize reports the fixed width and reshapes
 * the line's font metrics around the image's middle. draw translates the canvas so the image sits
 * midway between the line's top and bottom, lifted 3 pixels.
 */
package com.app.starsage.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 自定义ImageSpan图片大小和位置
 */
public class MyImageSpan extends ImageSpan {

    /**
     * These start as dp values, and both constructors overwrite them with pixels, so after
     * construction they hold pixels.
     */
    private int width = 23;
    private int height = 23;

    public MyImageSpan(Context context, int drawableId) {
        super(context, drawableId);
        this.width = SizeUtils.dp2px(width);
        this.height = SizeUtils.dp2px(height);
    }

    public MyImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
        this.width = SizeUtils.dp2px(width);
        this.height = SizeUtils.dp2px(height);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        // Forces the fixed pixel size on every call, whatever bounds the drawable had before.
        d.setBounds(0, 0, width, height);
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            // Example: font height 40 and image height 60 give centerY 30, top 20 and bottom 40.
            // So ascent and top become -40 and descent and bottom become 20. The line then spans
            // 60 pixels, matching the image, with the baseline 40 pixels below the line's top.
            int top = centerY - fontHeight / 4;
            int bottom = centerY + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The advance width is the fixed pixel width set on the bounds above.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        d.setBounds(0, 0, width, height);
        canvas.save();
        // Example: line top 0, bottom 100 and image height 60 give (100 - 60) / 2 + 0 - 3 = 17.
        // The image starts 17 pixels down, which is centred and then raised 3 pixels.
        int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top - 3;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}

/*
 * An image view that keeps firing performClick roughly every intervalTime milliseconds while it is
 * long-pressed. The long click starts a worker that polls the pressed state and signals a handler,
 * which performs the click on the handler's thread.
 */
package com.app.starsage.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

public class LongClickImageView extends AppCompatImageView {
    private MyHandler handler;
    private long intervalTime = 100;//长按的时候连续执行的间隔时间（毫秒）
    public LongClickImageView(Context context) {
        super(context);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The handler is bound to the looper of the thread that constructs the view, and
        // performClick runs on that thread.
        handler = new MyHandler(this);
        this.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new Thread(new LongClickThread()).start();
                return true;
            }
        });
    }

    public void setIntervalTime(long time) {
        this.intervalTime = time;
    }

    private static class MyHandler extends Handler {
        /**
         * Held weakly, so a pending message does not keep the view alive.
         */
        private WeakReference<LongClickImageView> ref;
        MyHandler(LongClickImageView iv) {
            ref = new WeakReference<>(iv);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongClickImageView iv = ref.get();
            if (iv != null) {
                iv.performClick();
            }
        }
    }

    private class LongClickThread implements Runnable{
        private int num = 0;
        @Override
        public void run() {
            // Example with intervalTime 100: each pass sleeps 20 ms and every fifth pass sends a
            // message, giving a click about every 100 ms until the press ends.
            while (isPressed()) {
                num++;
                if (num % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
                SystemClock.sleep(intervalTime /5);
            }
        }
    }
}

/*
 * Status placeholder that inflates a fixed layout holding one image and one text. show switches
 * that image and text between a no-data state and a no-network state. Callers choose the state by
 * passing one of the two TYPE_ constants.
 */
package com.app.starsage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.starsage.R;

public class StatusView extends LinearLayout {
    public static final String TYPE_NO_NET = "type_no_net";
    public static final String TYPE_NO_DATA = "type_no_data";

    private View mStatusView;
    private ImageView mImageView;
    private TextView mTextView;

    public StatusView(Context context) {
        super(context);
        init();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor ends here. inflate with this as root attaches the layout and returns the
     * root, so mStatusView is the StatusView itself.
     */
    private void init() {
        mStatusView = inflate(getContext(), R.layout.layout_status, this);
        mImageView = mStatusView.findViewById(R.id.status_image);
        mTextView = mStatusView.findViewById(R.id.status_text);
    }

    /**
     * Any other type, including null, still makes the view visible but leaves the image and text
     * as they were.
     */
    public void show(String type) {
        if (mStatusView == null) {
            return;
        }
        if (mImageView == null) {
            return;
        }
        if (mTextView == null) {
            return;
        }

        mStatusView.setVisibility(VISIBLE);

        if (TYPE_NO_DATA.equals(type)) {
            mImageView.setImageResource(R.drawable.ic_empty);
            mTextView.setText("暂无数据");
        }

        if (TYPE_NO_NET.equals(type)) {
            mImageView.setImageResource(R.drawable.ic_no_net);
            mTextView.setText("网络错误");
        }
    }
}

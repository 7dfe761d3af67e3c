/*
 * A title bar that inflates layout_title into itself and configures it from XML attributes:
 * titleText sets the text, and showRightView, showRightView1 and showRightText each default to
 * false, leaving their view hidden unless set. The back view finishes the hosting activity unless
 * a back listener handles the tap first. The right icon and the right text report to the same
 * click listener, while the second right icon has its own. All listeners are read at tap time, so
 * they can be set at any point.
 */
package com.app.starsage.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.blankj.utilcode.util.ActivityUtils;

public class CommonTitle extends FrameLayout {
    private View mBackView;
    private TextView mTitleTextView;
    private TextView mRightText;
    private ImageView mRightView;
    private ImageView mRightView1;
    /**
     * Shared by mRightView and mRightText, so one handler must tell them apart by the view it
     * receives.
     */
    private IClickListener mClickListener;
    private IClickListener mRightView1ClickListener;
    /**
     * Returning true from this listener stops the default finishing of the activity.
     */
    private IClickListener mBackClickListener;

    public CommonTitle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CommonTitle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setClickListener(IClickListener listener) {
        this.mClickListener = listener;
    }

    public void setRightView1ClickListener(IClickListener clickListener) {
        this.mRightView1ClickListener = clickListener;
    }

    public void setBackClickListener(IClickListener listener) {
        this.mBackClickListener = listener;
    }

    private void init(final Context context, AttributeSet attrs) {
        // Inflated with this view as root and attached, so the layout's views become children of
        // this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        mTitleTextView = view.findViewById(R.id.tv_title);
        mRightView = view.findViewById(R.id.iv_right_view);
        mRightView1 = view.findViewById(R.id.iv_right_view1);
        mRightText = view.findViewById(R.id.tv_right_text);
        mBackView = view.findViewById(R.id.view_back);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A back listener that returns false, or no listener at all, falls through to
                // finishing the activity.
                if (mBackClickListener != null && mBackClickListener.onClick(view)) {
                    return;
                }
                // The context may be a wrapper rather than an activity; if no activity can be
                // found, the tap does nothing.
                Activity activity = ActivityUtils.getActivityByContext(context);
                if (null == activity) {
                    return;
                }
                activity.finish();
            }
        });

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
        String title = typedArray.getString(R.styleable.CommonTitle_titleText);
        mTitleTextView.setText(title);
        boolean showRightView = typedArray.getBoolean(R.styleable.CommonTitle_showRightView, false);
        boolean showRightView1 = typedArray.getBoolean(R.styleable.CommonTitle_showRightView1, false);
        boolean showRightText = typedArray.getBoolean(R.styleable.CommonTitle_showRightText, false);
        mRightView.setVisibility(showRightView ? VISIBLE : GONE);
        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onClick(view);
                }
            }
        });
        mRightView1.setVisibility(showRightView1 ? VISIBLE : GONE);
        mRightView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRightView1ClickListener != null) {
                    mRightView1ClickListener.onClick(view);
                }
            }
        });
        mRightText.setVisibility(showRightText ? VISIBLE : GONE);
        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onClick(view);
                }
            }
        });
        // The TypedArray must be recycled once all attributes are read.
        typedArray.recycle();
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setRightViewVisibility(int visible) {
        mRightView.setVisibility(visible);
    }

    public void setRightView1Visibility(int visible) {
        mRightView1.setVisibility(visible);
    }

    public void setTitle(String title) {
        // init assigns these views in every constructor, so the checks matter only if the layout
        // lacks the ids and findViewById returned null.
        if (mTitleTextView == null) {
            return;
        }
        mTitleTextView.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        if (mTitleTextView == null) {
            return;
        }
        mTitleTextView.setTextColor(color);
    }

    /**
     * Replaces the back view's background with the given drawable resource.
     */
    public void setBackDrawable(@DrawableRes int resId) {
        if (mBackView == null) {
            return;
        }
        mBackView.setBackgroundResource(resId);
    }
}

/*
 * A FrameLayout that inflates the post picture layout into itself and loads the given URL into its
 * image view through ImageLoader.
 */
package com.app.starsage.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.app.starsage.R;
import com.app.starsage.utils.ImageLoader;

public class PicView extends FrameLayout {

    public PicView(@NonNull Context context, String picUrl) {
        super(context);

        init(context, picUrl);
    }

    private void init(Context context, String picUrl) {
        inflate(context, R.layout.layout_posts_pics, this);

        ImageLoader.load(findViewById(R.id.iv_pic), picUrl);
    }
}

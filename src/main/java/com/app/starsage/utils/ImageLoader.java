/*
 * Wraps Glide loads into an ImageView. Every method first passes the view through loadEnable, so
 * no request starts for a missing view or for a finishing or destroyed activity. The overloads
 * differ in source type, placeholder, circle or per-corner rounding, cache policy and an optional
 * listener.
 */
package com.app.starsage.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void load(ImageView imageView, String imagePath) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView).load(imagePath).into(imageView);
    }

    /**
     * Both the memory cache and the disk cache are skipped, so every call decodes the resource
     * again.
     */
    public static void load(ImageView imageView, Integer resId) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView)
                .load(resId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void load(ImageView imageView, String url, int holderResId){
        if (!loadEnable(imageView)) return;
        Glide.with(imageView)
                .load(url)
                .placeholder(holderResId)
                .into(imageView);
    }


    public static void loadCircle(ImageView imageView, String imagePath) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView)
                .load(imagePath)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadCircle(ImageView imageView, int resId) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView).load(resId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url, int defaultResId) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(defaultResId).into(imageView);
    }

    public static void loadGranularRoundedCorners(final ImageView imageView,String url, float topLeft, float topRight, float bottomRight, float bottomLeft){
        if (!loadEnable(imageView)) return;
        // The transform call below applies CenterCrop and then GranularRoundedCorners, so the
        // corners are cut from the already cropped bitmap. Glide takes these radii in pixels, in
        // the order top-left, top-right, bottom-right, bottom-left.
        RequestOptions options = new RequestOptions()
                .centerCrop();
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .transform(new CenterCrop(),
                        new GranularRoundedCorners(topLeft,topRight,bottomRight,bottomLeft))
                .into(imageView);
    }

    /**
     * Accepts any model Glide can load, such as a URL string, Uri, File or resource id.
     * DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
     */
    public static void loadImage(Object object, ImageView imageView) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView.getContext())
                .load(object)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Same as the overload above, but the listener is added to the request so the caller hears of
     * load success or failure.
     */
    public static void loadImage(Object object, ImageView imageView, RequestListener listener) {
        if (!loadEnable(imageView)) return;
        Glide.with(imageView.getContext())
                .load(object)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(listener)
                .into(imageView);
    }

    /**
     * Glide.with throws for a destroyed activity, so this check runs before every load. An
     * Activity context passes only if it is neither finishing nor destroyed. Any other context is
     * unwrapped by ActivityUtils.getActivityByContext, and when no activity is found, as with an
     * application context, the view is never loaded.
     */
    private static boolean loadEnable(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        if (imageView.getContext() == null) {
            return false;
        }
        if (imageView.getContext() instanceof Activity) {
            return !((Activity) imageView.getContext()).isFinishing() && !((Activity) imageView.getContext()).isDestroyed();
        } else {
            Activity activity = ActivityUtils.getActivityByContext(imageView.getContext());
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

}

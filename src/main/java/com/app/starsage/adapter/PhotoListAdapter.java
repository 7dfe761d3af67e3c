/*
 * Shows local photos and videos in a grid through BaseQuickAdapter, with thumbnails sized to
 * itemWidth and a video mark on ".mp4" files. A selection marker appears only while showChoose is
 * on. Each item's isChoose picks the selected or unselected marker drawable.
 */
package com.app.starsage.adapter;

import android.view.View;
import android.widget.ImageView;

import com.app.starsage.R;
import com.app.starsage.entity.PicFile;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.ViewUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PhotoListAdapter extends BaseQuickAdapter<PicFile, BaseViewHolder> {

    private boolean showChoose;
    /**
     * Computed once when the adapter is created. On a 1080-pixel-wide screen at density 3, this is
     * 1080/4 − 15 = 255 pixels.
     */
    private int itemWidth = (ScreenUtils.getScreenWidth() / 4) - SizeUtils.dp2px(5);

    public boolean isShowChoose() {
        return showChoose;
    }

    public void setShowChoose(boolean showChoose) {
        // The flag is read only during convert, so rows already on screen change only when they
        // are rebound.
        this.showChoose = showChoose;
    }

    public PhotoListAdapter() {
        //布局文件
        super(R.layout.camera_photo_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PicFile picFile) {
        ImageView imageView = baseViewHolder.getView(R.id.ivImage);
        ViewUtils.changeViewWidthAndHeight(imageView, itemWidth);

        View chooseView = baseViewHolder.getView(R.id.view_choose_pic);
        chooseView.setVisibility(showChoose ? View.VISIBLE : View.GONE);
        chooseView.setBackgroundResource(picFile.isChoose() ? R.drawable.ic_pic_selected : R.drawable.ic_pic_unselect);
        // setGone with false shows the video mark and with true hides it.
        if (picFile.getFilePath().endsWith(".mp4")) {
            baseViewHolder.setGone(R.id.ivVideo, false);
        } else {
            baseViewHolder.setGone(R.id.ivVideo, true);
        }
        // A content Uri is preferred when present; otherwise the file path is loaded.
        if (picFile.getFileUri() == null) {
            ImageLoader.loadImage(picFile.getFilePath(), imageView);
        } else {
            ImageLoader.loadImage(picFile.getFileUri(), imageView);
        }
    }
}

/*
 * BaseQuickAdapter that inflates camera_skin_list_item for each CameraSkin and loads the item's
 * thumbnail into ivImage through ImageLoader.
 */
package com.app.starsage.adapter;

import com.app.starsage.R;
import com.app.starsage.entity.CameraSkin;
import com.app.starsage.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CameraSkinListAdapter extends BaseQuickAdapter<CameraSkin, BaseViewHolder> {

    public CameraSkinListAdapter() {
        super(R.layout.camera_skin_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraSkin item) {
        ImageLoader.load(holder.getView(R.id.ivImage), item.getSkinThumbnail());
    }

}

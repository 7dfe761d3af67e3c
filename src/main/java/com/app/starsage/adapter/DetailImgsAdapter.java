/*
 * Shows a post's attached media as a list of images and opens PhotoViewActivity when one is
 * tapped. Binding loads each entry's URL. The click builds the gallery from the entries present at
 * that moment, so it reflects the data as it is then. It passes the starting index, the picture
 * list and false for IS_SHOW_BOTTOM.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ItemDetailImgsBinding;
import com.app.starsage.entity.Picture;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.ui.activity.PhotoViewActivity;
import com.app.starsage.utils.ImageLoader;
import com.blankj.utilcode.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailImgsAdapter extends BaseRVAdapter<ItemDetailImgsBinding, PostsEntity.DataBean.TopicInfoBean.ImgListBean> {
    @Override
    protected ItemDetailImgsBinding initBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemDetailImgsBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        ItemDetailImgsBinding binding = (ItemDetailImgsBinding) holder.viewHolderBinding;
        // A null entry still has its image cleared and its click listener removed, because a
        // recycled holder would otherwise keep the previous row's picture and tap action.
        if(mData.get(position) == null){
            ImageLoader.load(binding.ivItemDetailImg, (String) null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        ImageLoader.load(binding.ivItemDetailImg,  mData.get(position).getUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt at click time from the current mData. Null entries, empty
                // URLs and ".mp4" entries are skipped, and the viewer opens at the tapped image's
                // place among those left.
                List<Picture> pictureList = new ArrayList<>();
                int viewerPosition = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if(mData.get(i) == null){
                        continue;
                    }
                    String url = mData.get(i).getUrl();
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    if (url.endsWith(".mp4")) {
                        continue;
                    }
                    // viewerPosition counts only the kept entries. With [a.jpg, null, v.mp4,
                    // b.jpg] and a tap on index 3, the list becomes [a.jpg, b.jpg] and the viewer
                    // opens at 1. If the tapped entry itself is skipped for an empty or ".mp4"
                    // URL, the index stays 0.
                    if (i == position) {
                        viewerPosition = pictureList.size();
                    }
                    Picture picture = new Picture();
                    picture.setOriginalUrl(url);
                    pictureList.add(picture);
                }
                // When only videos or empty URLs are present, nothing is kept and no activity is
                // started.
                if(CollectionUtils.isEmpty(pictureList)){
                    return;
                }
                Intent intent = new Intent(v.getContext(), PhotoViewActivity.class);
                intent.putExtra("position", viewerPosition);
                // The cast lets the list travel as a Serializable extra next to the "position"
                // extra.
                intent.putExtra("pictureList", (Serializable) pictureList);
                intent.putExtra(Constants.Extras.IS_SHOW_BOTTOM, false);
                v.getContext().startActivity(intent);
            }
        });
    }
}

/*
 * Lists collected posts above a footer row, reusing the history item layout. Each row shows the
 * first image when there is one, the author name and circular avatar, a shortened content text and
 * a timestamp. Tapping a row opens DetailActivity with the post id. The praise ID set is read once
 * from the praise_set preferences when the adapter is constructed.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.app.starsage.databinding.ItemHistoryBinding;
import com.app.starsage.entity.CollectListEntity;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.TextUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.List;
import java.util.Set;

public class CollectAdapter extends BaseFooterRVAdapter<CollectListEntity.DataBean> {

    private Set<String> mPraiseIdSet;

    public CollectAdapter() {
        mPraiseIdSet = SPUtils.getInstance("praise_set").getStringSet("id");
    }

    @Override
    protected ItemHistoryBinding initContentBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int viewType) {
        return ItemHistoryBinding.inflate(inflater, parent, attachToParent);
    }

    @Override
    public void onBindContentViewHolder(@NonNull BaseViewHolder holder, int position) {
        ItemHistoryBinding viewHolderBinding = (ItemHistoryBinding) holder.viewHolderBinding;
        // position is already a data index, because BaseFooterRVAdapter skips only the trailing
        // footer slot.
        final CollectListEntity.DataBean dataBean = mData.get(position);
        List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> imgList = dataBean.getImgList();
        // Hides the image when the list is null or empty or its first entry is null. Otherwise it
        // sets visibility back to VISIBLE, because a recycled row may have been hidden.
        if (CollectionUtils.isEmpty(imgList) || imgList.get(0) == null) {
            viewHolderBinding.ivContent.setVisibility(View.GONE);
        } else {
            ImageLoader.load(viewHolderBinding.ivContent, imgList.get(0).getUrl());
            viewHolderBinding.ivContent.setVisibility(View.VISIBLE);
        }
        viewHolderBinding.tvAuthorName.setText(dataBean.getAuthorName());
        // TextUtils here is the app's own helper, not android.text.TextUtils, and it is called
        // with a limit of 24.
        viewHolderBinding.tvTitle.setText(TextUtils.getText(dataBean.getContent(), 24));
        viewHolderBinding.tvTime.setText(dataBean.getCurTimestamp());
        ImageLoader.loadCircle(viewHolderBinding.ivHeadPortrait, dataBean.getAuthorAvatar());
        // The listener captures this row's dataBean, so each rebind replaces it and the click
        // opens the current item's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(holder.itemView.getContext(), DetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

}

/*
 * Lists posts and reply notifications above a footer, using three row layouts chosen by each
 * bean's type. getOtherItemViewType returns getType(). initContentBinding turns 2 into a
 * reply-to-post row, 3 into a reply-to-comment row, and any other value into a plain post row.
 * onBindContentViewHolder then dispatches on the binding class it receives. Each layout's delete
 * view calls delCallback, while a tap on the whole row opens DetailActivity for the related post.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.starsage.databinding.ItemPostsBinding;
import com.app.starsage.databinding.ItemReplyCommentBinding;
import com.app.starsage.databinding.ItemReplyPostsBinding;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.ui.IItemClickListener;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.TextUtils;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class PostsAdapter extends BaseFooterRVAdapter<PostsEntity.DataBean> {

    private IItemClickListener mItemClickListener;

    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Type codes compared against the bean's getType(). Any other code, such as 0 or 1, falls
     * through to the plain post layout.
     */
    private int mTypeOfReplyPosts = 2;
    private int mTypeOfReplyComment = 3;

    @Override
    protected ViewBinding initContentBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        if (mTypeOfReplyPosts == viewType) {
            //帖子的评论（回复别人的帖子，帖子被别人评论）
            return ItemReplyPostsBinding.inflate(layoutInflater, parent, attachToRoot);
        } else if (mTypeOfReplyComment == viewType) {
            //评论只回复别人的评论（评论被评论了）
            return ItemReplyCommentBinding.inflate(layoutInflater, parent, attachToRoot);
        } else {
            //普通的帖子
            return ItemPostsBinding.inflate(layoutInflater, parent, attachToRoot);
        }
    }

    @Override
    public void onBindContentViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        PostsEntity.DataBean dataBean = mData.get(position);
        // The branch is picked by the inflated binding's class, so it always matches the layout
        // chosen from the view type.
        if (holder.viewHolderBinding instanceof ItemReplyPostsBinding) {
            ItemReplyPostsBinding binding = (ItemReplyPostsBinding) holder.viewHolderBinding;
            ImageLoader.loadCircle(binding.ivHeadPortrait, dataBean.getUserAvatar());
            binding.tvAuthorName.setText(dataBean.getUserName());
            // The timestamp and the bean's text are joined with one space into a single line.
            binding.tvCommentTime.setText(dataBean.getTimeStamp() + " " + dataBean.getText());
            // The app's TextUtils.getText is given 32 as its length argument for reply text and
            // titles alike.
            binding.tvComment.setText(TextUtils.getText(dataBean.getCommentText(), 32));
            // Without topic info, the post title view is left as it was.
            if (dataBean.getTopicInfo() != null) {
                binding.tvPostsOthersTitle.setText(TextUtils.getText(dataBean.getTopicInfo().getContent(), 32));
            }
            binding.viewDelReplyPosts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delCallback(v, position);
                }
            });

        } else if (holder.viewHolderBinding instanceof ItemReplyCommentBinding) {
            ItemReplyCommentBinding binding = (ItemReplyCommentBinding) holder.viewHolderBinding;
            ImageLoader.loadCircle(binding.ivHeadPortrait, dataBean.getUserAvatar());
            binding.tvAuthorName.setText(dataBean.getUserName());
            binding.tvCommentTime.setText(dataBean.getTimeStamp() + " " + dataBean.getText());
            binding.tvComment.setText(TextUtils.getText(dataBean.getCommentText(), 32));
            if (dataBean.getTopicInfo() != null) {
                binding.tvPostsOthersTitle.setText(TextUtils.getText(dataBean.getTopicInfo().getContent(), 32));
            }
            // The quoted comment is filled only when comment info is present.
            if (dataBean.getCommentInfo() != null) {
                binding.tvOthersComment.setText(TextUtils.getText(dataBean.getCommentInfo().getContent(), 32));
            }

            binding.viewDelReplyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delCallback(v, position);
                }
            });
        } else {
            ItemPostsBinding binding = (ItemPostsBinding) holder.viewHolderBinding;
            ImageLoader.loadCircle(binding.ivHeadPortrait, dataBean.getUserAvatar());
            binding.tvAuthorName.setText(dataBean.getUserName());
            binding.tvPublishTime.setText(dataBean.getTimeStamp() + " " + dataBean.getText());
            if (dataBean.getTopicInfo() != null) {
                binding.tvContent.setText(TextUtils.getText(dataBean.getTopicInfo().getContent(), 32));
                List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> imgList = dataBean.getTopicInfo().getImgList();
                String topicImgsUrl = null;
                // Only the first image is used. A missing or empty list, a null first entry, or an
                // empty URL hides the picture view and skips loading.
                if (CollectionUtils.isNotEmpty(imgList) && imgList.get(0) != null) {
                    topicImgsUrl = imgList.get(0).getUrl();
                }
                binding.ivPostsPic.setVisibility(android.text.TextUtils.isEmpty(topicImgsUrl) ? View.GONE : View.VISIBLE);
                if (!android.text.TextUtils.isEmpty(topicImgsUrl)) {
                    ImageLoader.load(binding.ivPostsPic, topicImgsUrl);
                }
            }
            binding.viewDelPosts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delCallback(v, position);
                }
            });
        }
        // Every row type shares this tap. It starts DetailActivity only when topic info and its id
        // are both present; otherwise the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getTopicInfo() != null && dataBean.getTopicInfo().getId() != null) {
                    Intent intent = new Intent(v.getContext(), DetailActivity.class);
                    intent.putExtra("id", dataBean.getTopicInfo().getId());
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Used by all three delete views. The listener receives the tapped view and the position
     * captured when the row was bound, and nothing happens when no listener is set.
     */
    private void delCallback(View v, int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onClick(v, position);
        }
    }

    @Override
    public int getOtherItemViewType(int position) {
        // Returns the bean's own type code, which initContentBinding maps to one of the three
        // layouts.
        return mData.get(position).getType();
    }
}

/*
 * Binds a comment list, below a header binding supplied by the caller, where each row shows one
 * top-level comment and up to three of its replies in a nested list. setExtraData stores the
 * post's id, image and title. When a row is tapped, those post fields are packed together with the
 * comment's own fields into a CommentExtraEntity and sent to CommentDetailActivity. Each bind
 * creates a fresh SubCommentAdapter and hands it to setSubCommentAdapter. That method decides how
 * many replies to show and routes touches on them back to the row.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.app.starsage.databinding.ItemCommentBinding;
import com.app.starsage.databinding.ItemCommentHeaderBinding;
import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.CommentExtraEntity;
import com.app.starsage.ui.activity.CommentDetailActivity;
import com.app.starsage.utils.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseHeaderAndFooterRVAdapter<ItemCommentHeaderBinding, CommentEntity.DataBean.CommentListBean> {

    /**
     * Post fields copied into every comment's detail extra. They stay null until setExtraData is
     * called, so taps before that send null post data.
     */
    private String mPostsId;
    private String mPostsImg;
    private String mPostsTitle;

    public void setExtraData(String postsId, String postsImg, String postsTitle) {
        mPostsImg = postsImg;
        mPostsTitle = postsTitle;
        mPostsId = postsId;
    }

    private SubCommentAdapter mSubCommentAdapter;
    /**
     * The most replies shown inline. With 5 replies the row shows the first 3 and a label carrying
     * the total of 5.
     */
    private int mPartCount = 3;

    public CommentAdapter(ItemCommentHeaderBinding headerBinding) {
        super(headerBinding);
    }

    @Override
    protected ViewBinding initContentBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemCommentBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    protected void onBindContentViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        ItemCommentBinding binding = (ItemCommentBinding) holder.viewHolderBinding;
        CommentEntity.DataBean.CommentListBean dataBean = mData.get(position);
        // The divider is hidden only on the last content row, so no line trails the list.
        binding.viewDivider.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        ImageLoader.loadCircle(binding.ivHeadPortrait, dataBean.getAuthorAvatar());
        binding.tvName.setText(dataBean.getAuthorName());
        binding.tvContent.setText(dataBean.getContent());
        binding.tvTime.setText(dataBean.getCurTimestamp());
        // A new reply adapter is made for each bound row, so rows never share reply data. The
        // field only ever points at the most recently bound one.
        mSubCommentAdapter = new SubCommentAdapter();
        setSubCommentAdapter(binding, dataBean.getSonCmt());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), CommentDetailActivity.class);
                // The extra mixes this row's comment fields with the post fields from setExtraData
                // and travels under the key "comment_extra".
                CommentExtraEntity commentExtraEntity = new CommentExtraEntity(
                        dataBean.getId(),
                        mPostsId,
                        dataBean.getAuthorUid(),
                        dataBean.getAuthorAvatar(),
                        dataBean.getAuthorName(),
                        dataBean.getCurTimestamp(),
                        dataBean.getContent(),
                        mPostsImg,
                        mPostsTitle
                );
                intent.putExtra("comment_extra", commentExtraEntity);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    private void setSubCommentAdapter(ItemCommentBinding binding, List<CommentEntity.DataBean.CommentListBean.SonCmtBean> sonCmt) {
        // Zero replies hide the whole reply block and return before any adapter or layout manager
        // is attached.
        int count = sonCmt.size();
        binding.clSubComment.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count <= 0) {
            return;
        }
        if (count > mPartCount) {
            // subList is a view over the first mPartCount entries of the reply list, not a
            // separate copy.
            List<CommentEntity.DataBean.CommentListBean.SonCmtBean> showList = sonCmt.subList(0, mPartCount);
            mSubCommentAdapter.setData(showList);
            binding.tvAllComment.setVisibility(View.VISIBLE);
            // The label carries the full reply count, not just the number hidden.
            binding.tvAllComment.setText("查看全部" + count + "条评论");
        } else {
            mSubCommentAdapter.setData(sonCmt);
            binding.tvAllComment.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL,false);
        binding.rvSubComment.setLayoutManager(manager);
        binding.rvSubComment.setAdapter(mSubCommentAdapter);
        //将子列表的触摸事件交给外层条目处理
        binding.rvSubComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.getRoot().onTouchEvent(event);
                // Returning true consumes the event, so the nested list never scrolls or reacts on
                // its own and the row's root receives the whole gesture.
                return true;
            }
        });
    }
}

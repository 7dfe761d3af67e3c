/*
 * Lists the nested replies under one comment, below a header binding supplied by the caller. Each
 * reply is shown as a single colored line "name：content" with its time. Taps are reported to an
 * optional IItemClickListener with the row position, and getData returns the backing list itself
 * rather than a copy.
 */
package com.app.starsage.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.starsage.databinding.ItemCommentDetailHeaderBinding;
import com.app.starsage.databinding.ItemCommentDetailSubBinding;
import com.app.starsage.entity.CommentEntity;
import com.app.starsage.ui.IItemClickListener;

import java.util.List;

/**
 * 具体所在的盖楼的 楼-楼 子评论
 */
public class CommentDetailSubAdapter extends BaseHeaderAndFooterRVAdapter<ItemCommentDetailHeaderBinding, CommentEntity.DataBean.CommentListBean> {

    private IItemClickListener mItemClickListener;

    public void setItemClickListener(IItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public List<CommentEntity.DataBean.CommentListBean> getData() {
        return mData;
    }

    public CommentDetailSubAdapter(ItemCommentDetailHeaderBinding headerBinding) {
        super(headerBinding);
    }

    @Override
    protected ViewBinding initContentBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemCommentDetailSubBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    protected void onBindContentViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        CommentEntity.DataBean.CommentListBean  dataBean = mData.get(position);
        ItemCommentDetailSubBinding binding = (ItemCommentDetailSubBinding) holder.viewHolderBinding;
        binding.tvName.setText(dataBean.getAuthorName());
        // When getFocmt() is 1, the prefix names the target too, so author "A" replying to "B"
        // gives "A@B". Any other value gives just "A".
        String subName =  dataBean.getFocmt() == 1  ?  dataBean.getAuthorName() + "@" + dataBean.getToUserName() : dataBean.getAuthorName();
        int authorNameColor = Color.parseColor("#FF9C00");
        int contentColor = Color.parseColor("#555555");
        String contentText = dataBean.getContent();
        String allText = subName + "：" + contentText;
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        // Span bounds are measured on the same pieces joined into allText. For "A@B" and content
        // "hi", allText is "A@B：hi": the name spans 0–3, the full-width colon 3–4 in the same
        // orange, and the content 4–6 in gray.
        builder.setSpan(new ForegroundColorSpan(authorNameColor), 0, subName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(authorNameColor), subName.length(), (subName + "：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(contentColor), (subName + "：").length(), (subName + "：" + contentText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled line replaces the plain author name set earlier on the same view.
        binding.tvName.setText(builder);
        binding.tvTime.setText(dataBean.getCurTimestamp());
        binding.viewDivider.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    // The position reported is the one captured when this row was bound.
                    mItemClickListener.onClick(v, position);
                }
            }
        });
    }
}

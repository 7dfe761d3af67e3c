/*
 * Shows each sub-comment as one line, "name：content", in a single text view. The name is the
 * author, or author@target when getFocmt() is 1. Three ForegroundColorSpans color the name, the
 * full-width colon and the content over ranges that come from the lengths of those strings.
 */
package com.app.starsage.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemSubCommentBinding;
import com.app.starsage.entity.CommentEntity;

public class SubCommentAdapter extends BaseRVAdapter<ItemSubCommentBinding, CommentEntity.DataBean.CommentListBean.SonCmtBean>{

    @Override
    protected ItemSubCommentBinding initBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, int viewType) {
        return ItemSubCommentBinding.inflate(layoutInflater, viewGroup, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemSubCommentBinding binding = (ItemSubCommentBinding)holder.viewHolderBinding;
        final CommentEntity.DataBean.CommentListBean.SonCmtBean data = mData.get(position);
        String name;
        // Only the value 1 adds "@" and the target user's name; any other value shows the author
        // alone.
        if (data.getFocmt() == 1) {
            name = data.getAuthorName() + "@" + data.getToUserName();
        } else {
            name = data.getAuthorName();
        }
        String content = data.getContent();
        // The separator is the full-width colon "：", one character long, which the span offsets
        // below depend on.
        SpannableStringBuilder builder = new SpannableStringBuilder(name + "：" + content);
        // 评论人名字
        ForegroundColorSpan userNameSpan = new ForegroundColorSpan(Color.parseColor("#FF9C00"));
        // Example: with name "Ann" and content "hi", the text "Ann：hi" has length 6, so the name
        // span covers 0–3, the separator covers 3–4 and the content covers 4–6.
        builder.setSpan(userNameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 分隔符
        ForegroundColorSpan replySpan = new ForegroundColorSpan(Color.parseColor("#FF9C00"));
        // The separator uses the same orange as the name, so the name and colon look like one
        // colored prefix.
        builder.setSpan(replySpan, name.length(), (name + "：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 评论内容
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#555555"));
        // The end offset is the full text length, so the gray span reaches the last character of
        // the content.
        builder.setSpan(contentSpan, (name + "：").length(), (name + "：" + content).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvComment.setText(builder);
    }

}

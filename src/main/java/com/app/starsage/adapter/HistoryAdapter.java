/*
 * Binds history entries, each showing author, avatar, time, an optional image and shortened
 * content, and opens DetailActivity for the entry's id on tap.
 */
package com.app.starsage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.starsage.databinding.ItemHistoryBinding;
import com.app.starsage.entity.History;
import com.app.starsage.ui.activity.DetailActivity;
import com.app.starsage.utils.ImageLoader;

public class HistoryAdapter extends BaseRVAdapter<ItemHistoryBinding, History> {
    @Override
    protected ItemHistoryBinding initBinding(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToRoot, int viewType) {
        return ItemHistoryBinding.inflate(layoutInflater, parent, attachToRoot);
    }

    @Override
    public void onBindViewHolder(BaseRVAdapter.BaseViewHolder holder, int position) {
        ItemHistoryBinding binding = (ItemHistoryBinding) holder.viewHolderBinding;
        History history = mData.get(position);
        ImageLoader.load(binding.ivContent, history.imgUrl);
        // An empty image URL hides the image view instead of leaving a blank gap; the load call
        // above still runs with that URL.
        binding.ivContent.setVisibility(TextUtils.isEmpty(history.imgUrl) ? View.GONE : View.VISIBLE);
        binding.tvAuthorName.setText(history.authorName);
        // Uses the app's own TextUtils rather than Android's, passing 24 as its length argument.
        binding.tvTitle.setText(com.app.starsage.utils.TextUtils.getText(history.content, 24));
        binding.tvTime.setText(history.curTimestamp);
        ImageLoader.loadCircle(binding.ivHeadPortrait, history.authorAvatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailActivity.class);
                // The id is sent as a String under "id", the same key PostsAdapter uses when
                // opening DetailActivity.
                intent.putExtra("id", String.valueOf(history.id));
                v.getContext().startActivity(intent);
            }
        });
    }
}
